/*
 * Runnable that reads the h field of the given zzbax when run and, if it is non-null, casts it to
 * zzbad and calls m on it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbad;
import com.google.android.gms.internal.ads.zzbax;

public final class ListenerNotifier implements Runnable {
    public final zzbax owner;

    public ListenerNotifier(zzbax zzbax) {
        this.owner = zzbax;
    }

    @Override
    public final void run() {
        WebViewHost host = this.owner.h;
        if (host != null) {
            ((zzbad) host).m();
        }
    }
}
