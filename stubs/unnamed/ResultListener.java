// Stand-in for the ads SDK's remote result callbacks (binder callbacks of its signal and connection services): lets the code compile and run; no remote service answers, so none is called.
package unnamed;

import android.os.RemoteException;

import java.util.List;

public interface ResultListener<T> {
    default void onResult(Object result) throws RemoteException {
    }

    default void onResult(Object primary, Object secondary) throws RemoteException {
    }

    default void onResultWithExtras(Object primary, Object secondary, Object extra) throws RemoteException {
    }

    default void onResults(List<?> results) throws RemoteException {
    }

    default void onError(String message) throws RemoteException {
    }
}
