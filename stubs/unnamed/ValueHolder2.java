// Stand-in for the ads SDK's ad-response value holder: lets the code compile and run; no ad response is fetched.
package unnamed;

public class ValueHolder2 {
}
