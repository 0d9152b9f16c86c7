/*
 * Base Binder for an AIDL-style interface. The constructor attaches this object under the given
 * descriptor, and onTransact routes each call on to the subclass's handleTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub2 extends Binder implements IInterface {
  public InterfaceStub2(String interfaceDescriptor) {
    attachInterface(this, interfaceDescriptor);
  }

  public abstract boolean handleTransaction(
      int code, Parcel data, Parcel reply, int flags);

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override // android.os.Binder
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    boolean handled = false;
    // Codes above LAST_CALL_TRANSACTION are system transactions, which Binder handles itself. A
    // user code must carry the matching interface token, or enforceInterface throws.
    if (code > LAST_CALL_TRANSACTION) {
      handled = super.onTransact(code, data, reply, flags);
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    // handleTransaction runs only when Binder did not handle the code, so every user code reaches
    // it.
    return handled || handleTransaction(code, data, reply, flags);
  }
}
