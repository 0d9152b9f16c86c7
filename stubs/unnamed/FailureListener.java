// Stand-in for the ads SDK's ad-load failure listener (binder callback): lets the code compile and run; no ad loads, so no failure is reported.
package unnamed;

import android.os.RemoteException;

public interface FailureListener {
    default void onFailure(AdErrorParcel error) {
    }

    default void reportFailure(String message) throws RemoteException {
    }
}
