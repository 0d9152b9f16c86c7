// Stand-in for the ads SDK's server response to an ad request: lets the code compile and run; no ad request is made, so none arrives.
package unnamed;

public class AdServerResponse {
}
