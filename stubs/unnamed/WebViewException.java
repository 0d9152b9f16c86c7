// Stand-in for the ads SDK's ad web view creation failure: lets the code compile and run; it carries its message and cause.
package unnamed;

public class WebViewException extends Exception {
    public WebViewException(String message, Throwable cause) {
        super(message, cause);
    }
}
