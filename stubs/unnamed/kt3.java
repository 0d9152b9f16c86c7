// Stand-in for Play-services' certificate-data binder: holds a certificate's bytes in this process; no remote service is called.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class kt3 extends Binder implements IInterface {
    public abstract ObjectWrapper e() throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The certificate binder of this process; a remote one gives no bytes. */
    public static kt3 g1(IBinder binder) {
        return binder instanceof kt3 ? (kt3) binder : new kt3() {
            @Override
            public ObjectWrapper e() {
                return null;
            }
        };
    }
}
