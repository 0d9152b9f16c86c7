package unnamed;

import com.google.android.gms.internal.ads.zzazo;
import com.google.android.gms.internal.ads.zzbad;

public final class AdLoadRunnable implements Runnable {
    public final zzazo owner;

    @Override
    public final void run() {
        WebViewHost adapter = this.owner.q;
        // Does nothing without an adapter; an adapter that is not a zzbad throws
        // ClassCastException.
        if (adapter != null) {
            zzbad bridge = (zzbad) adapter;
            // b runs on the calling thread, and the notifier is posted to the main handler.
            bridge.e.b();
            AdUtils.mainHandler.post(new AdLoadedRunnable(bridge));
        }
    }

    public AdLoadRunnable(zzazo owner) {
        this.owner = owner;
    }
}
