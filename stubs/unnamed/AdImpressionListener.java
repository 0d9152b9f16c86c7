// Stand-in for the ads SDK's ad-impression listener (a binder interface): lets the code compile and run; no ad shows, so no impression comes.
package unnamed;

import android.os.RemoteException;

public interface AdImpressionListener {
    void onAdImpression() throws RemoteException;
}
