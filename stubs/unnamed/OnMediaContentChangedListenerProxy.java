// Stand-in for the ads SDK's proxy of a remote media-content change listener: lets the code compile and run; no native ad loads, so nothing is sent.
package unnamed;

import android.os.IBinder;

public final class OnMediaContentChangedListenerProxy extends BinderProxy implements OnMediaContentChangedListener {
    public OnMediaContentChangedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
    }
}
