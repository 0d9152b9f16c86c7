// Stand-in for the ads SDK's ad response: lets the code compile and run; holds nothing.
package unnamed;

public class AdResponse {
}
