// Stand-in for the ads SDK's ad web view client with its page-load listener: lets the code compile and run; no ad web view is made, so no page loads.
package unnamed;

public class AdWebViewClient implements WebViewClientApi {
    public LoadCompleteListener loadListener;
}
