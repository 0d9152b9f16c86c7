// Stand-in for the ads SDK's remote-or-local client task (local fallback, remote client API, remote creator): lets the code compile and run; nothing runs it, so no ad loads.
package unnamed;

import android.os.RemoteException;

public abstract class RemoteAdTask {
    public abstract Object buildNativeAd();

    public abstract Object createAdLoader(AdClientApi remote) throws RemoteException;

    public abstract Object buildAdLoader();
}
