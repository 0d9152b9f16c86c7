/*
 * Base for a Binder service stub. The constructor registers this object as the local interface
 * under the given descriptor. onTransact lets Binder handle codes above LAST_CALL_TRANSACTION and
 * checks the interface token for user codes. Anything left unhandled goes to the subclass's
 * dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    public InterfaceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        if (code > LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException when the parcel's token does not match
            // this descriptor, so such a parcel never reaches dispatchTransaction.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        } else {
            // System codes that Binder did not handle fall through to the subclass as well.
            return dispatchTransaction(code, data, reply, flags);
        }
    }
}
