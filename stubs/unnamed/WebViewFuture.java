// Stand-in for the ads SDK's future of an ad web view whose page loads: lets the code compile and run; no page loads.
package unnamed;

public class WebViewFuture<T> extends ResultFuture<T> implements PendingResult<T> {
    public final AdWebView view;

    public WebViewFuture(AdWebView view) {
        this.view = view;
    }
}
