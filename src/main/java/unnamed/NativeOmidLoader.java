/*
 * Loads a fixed HTML string into a newly created web view and returns a future over that view; the
 * load listener placed on the view's client is what ties the end of page loading to this future.
 */
package unnamed;

public final class NativeOmidLoader implements AsyncLoader {
    public final OmidConfig source;
    public final String html;

    public NativeOmidLoader(OmidConfig source, String html) {
        this.source = source;
        this.html = html;
    }

    /**
     * Creates a web view, loads the HTML into it and returns a result
     * that completes when loading has finished.
     */
    @Override
    public final PendingResult load(Object input) {
        OmidConfig source = this.source;
        String html = this.html;
        WebViewFactory factory = ServiceRegistry.INSTANCE.webViewFactory;
        AdWebView webView = WebViewFactory.create(source.context, WebViewSize.createDefault(), "native-omid", false, false, source.options, null, source.versionInfo, null, source.tracker, source.handle, null, null);
        WebViewFuture future = new WebViewFuture<>(webView);
        WebViewClientApi client = webView.getViewClient();
        LoadCompleteListener listener = new LoadCompleteListener(future);
        ((AdWebViewClient) client).loadListener = listener;
        // The listener is attached before loading starts, so the future is bound to this load from
        // its first step.
        webView.loadData(html, "text/html", "UTF-8");
        return future;
    }
}
