// Stand-in for the ads SDK's in-stream ad callback proxy: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IBinder;

public final class InstreamAdCallbackProxy extends BinderProxy implements InstreamAdCallback {
    public InstreamAdCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
    }
}
