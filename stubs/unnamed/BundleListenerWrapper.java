// Stand-in for the ads SDK's mediation listener wrapper (forwards an ad's extras bundle to the remote listener): lets the code compile and run; no ad loads, so nothing is forwarded.
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public class BundleListenerWrapper {
    public interface RemoteListener {
        void onBundle(Bundle extras) throws RemoteException;
    }

    public RemoteListener remoteListener;
}
