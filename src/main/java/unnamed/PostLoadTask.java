/*
 * When the ad response holds a web view host, it casts the host to zzbad, calls b() on its e
 * member, and posts an AdLoadedRunnable for it to the main handler. Otherwise it does nothing.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbad;
import com.google.android.gms.internal.ads.zzbax;

public final class PostLoadTask implements Runnable {

    public final zzbax adResponse;

    public PostLoadTask(zzbax adResponse) {
        super();
        this.adResponse = adResponse;
    }

    @Override
    public final void run() {
        WebViewHost listener = this.adResponse.h;
        if (listener != null) {
            // The unchecked cast throws ClassCastException if h holds any other WebViewHost type.
            zzbad adWebViewBridge = (zzbad) listener;
            adWebViewBridge.e.b();
            AdUtils.mainHandler.post(new AdLoadedRunnable(adWebViewBridge));
        }
    }
}
