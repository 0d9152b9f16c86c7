// Stand-in for the ads SDK's web view helper: lets the code compile and run; it only hands out the framework's cookie manager (null where no WebView is available) and loads nothing.
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

public class WebViewHelper {
    public CookieManager getCookieManager(Context context) {
        try {
            return CookieManager.getInstance();
        } catch (RuntimeException noWebView) {
            return null;
        }
    }
}
