// Stand-in for the ads SDK's remote ad-loader-builder creator interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public interface AdLoaderBuilderFactory {
    IBinder createAdLoaderBuilder(ObjectWrapper context, String adUnitId, AdRequest request, int version) throws RemoteException;
}
