/*
 * Binder interface that returns a version number and a session info handle; each call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceInterface extends IInterface {
   int getVersion() throws RemoteException;

   ObjectHandle getSessionInfo() throws RemoteException;
}
