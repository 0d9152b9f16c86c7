/*
 * Binder callback interface; onMessage may throw RemoteException, while onComplete declares
 * nothing.
 */
package unnamed;

import android.os.IInterface;

public interface MessageListener extends IInterface {
    void onMessage(String message) throws android.os.RemoteException;

    void onComplete();
}
