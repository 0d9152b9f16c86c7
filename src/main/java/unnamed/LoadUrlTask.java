package unnamed;

/**
 * Loads a URL in the host's WebView.
 */
public final class LoadUrlTask implements Runnable {
    public final HtmlHost webView;
    public final String url;

    public LoadUrlTask(HtmlHost webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        webView.view.loadUrl(url);
    }
}
