// Stand-in for the ads SDK's ad web view: lets the code compile and run; none is made, so nothing is shown or loaded.
package unnamed;

public interface AdWebView extends ActivityHost {
    WebViewClientApi getViewClient();

    void loadData(String data, String mimeType, String encoding);
}
