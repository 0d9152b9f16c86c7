// Stand-in for the ads SDK's ad-manager creator binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface AdManagerCreator extends IInterface {
    IBinder createAdManager(ObjectWrapper wrapper, AdLoaderListener listener, String value, AdRequest request, int versionCode, int type);
}
