// Stand-in for the ads SDK's offline-utilities creator binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;

public interface OfflineUtilsCreator extends IInterface {
    OfflineUtils newOfflineUtils(ObjectWrapper objectWrapper, AdOptions adOptions, int version);
}
