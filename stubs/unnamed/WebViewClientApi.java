// Stand-in for the ads SDK's ad web view client: lets the code compile and run; no ad web view is made.
package unnamed;

public interface WebViewClientApi {
}
