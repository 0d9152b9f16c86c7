// Stand-in for the ads SDK's offline utilities proxy: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IBinder;

public final class OfflineUtilsProxy extends BinderProxy implements OfflineUtils {
    public OfflineUtilsProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.offline.IOfflineUtils");
    }
}
