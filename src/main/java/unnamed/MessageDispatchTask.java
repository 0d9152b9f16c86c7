package unnamed;

import com.google.android.gms.internal.ads.zzazo;
import com.google.android.gms.internal.ads.zzbad;

/**
 * {@link Runnable} that passes the stored strings to the listener of a {@link zzazo}, if one is set.
 */
public final class MessageDispatchTask implements Runnable {

    public final zzazo owner;
    public final String eventName;
    public final String eventData;

    public MessageDispatchTask(zzazo owner, String eventName, String eventData) {
        this.owner = owner;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, so if none is set then the strings are dropped.
        WebViewHost webViewHost = this.owner.q;
        if(webViewHost != null) {
            String eventName = this.eventName;
            String eventData = this.eventData;
            // Assumes the listener is a zzbad. Any other type fails with ClassCastException.
            ((zzbad) webViewHost).o(eventName, eventData);
        }

    }
}
