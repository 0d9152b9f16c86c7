// Stand-in for the ads SDK's listener of an ad web view's page load: lets the code compile and run; no page loads, so it is never called.
package unnamed;

public class LoadCompleteListener {
    public final WebViewFuture<?> future;

    public LoadCompleteListener(WebViewFuture<?> future) {
        this.future = future;
    }
}
