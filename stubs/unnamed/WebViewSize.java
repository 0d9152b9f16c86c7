// Stand-in for the ads SDK's size of an ad web view: lets the code compile and run; no ad web view is made.
package unnamed;

public class WebViewSize extends WebViewSpec {
    public static WebViewSize createDefault() {
        return new WebViewSize();
    }
}
