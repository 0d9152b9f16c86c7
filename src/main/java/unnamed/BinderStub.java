/*
 * Base for local binder objects: onTransact lets Binder try first, then passes any code it didn't
 * handle to handleTransaction, which returns false unless a subclass overrides it.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        // Registers this object under the descriptor, so in-process lookups get it directly and
        // getInterfaceDescriptor returns it.
        attachInterface(this, descriptor);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above the user transaction range go to the framework; others must carry this interface token
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        }
        else {
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        // handleTransaction runs only when the framework did not handle the code.
        return handled ? true : handleTransaction(code, data, reply, flags);
    }

}
