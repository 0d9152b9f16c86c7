// Stand-in for the ads SDK's web view cookie task: lets the code compile and run; no ads task graph runs it; it gives the cookie manager it was made with.
package unnamed;

import android.webkit.CookieManager;

import java.util.concurrent.Callable;

public final class CookieManagerCallable implements Callable<CookieManager> {
    public final CookieManager cookieManager;

    public CookieManagerCallable(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public CookieManager call() {
        return cookieManager;
    }
}
