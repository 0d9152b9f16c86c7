// Stand-in for the ads SDK's ad-response pair builder: lets the code compile and run; no ad response is fetched.
package unnamed;

public class ResultPairBuilder {
}
