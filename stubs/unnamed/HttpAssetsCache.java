// Stand-in for the ads SDK's HTTP assets cache binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface HttpAssetsCache extends IInterface {
    void sendCacheRequest(SessionInfo2 request, CacheCallback callback) throws RemoteException;
}
