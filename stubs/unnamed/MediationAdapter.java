// Stand-in for a mediation adapter (a binder interface): lets the code compile and run; no adapter is present, so nothing loads.
package unnamed;

import android.os.RemoteException;

public class MediationAdapter {
    public void setFlag(boolean flag) throws RemoteException {
    }

    public void loadAd(String serverParameters, String extras, Object requestParcel, LocalObjectWrapper<?> context,
                       AdapterCallback callback, AdapterListener listener) throws RemoteException {
    }

    public void loadAlternateAd(String serverParameters, String extras, Object requestParcel, LocalObjectWrapper<?> context,
                                AdapterCallback callback, AdapterListener listener) throws RemoteException {
    }
}
