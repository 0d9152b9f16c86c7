/*
 * Wraps a remote IBinder and its interface descriptor so callers can build request parcels stamped
 * with that descriptor and send them. A call starts with newRequestParcel; transactAndRead then
 * returns the reply for the caller to read and recycle, while transactOneWay checks the reply for
 * a remote exception and drops it. Both recycle the request parcel whether or not the transaction
 * succeeds. Any Throwable they hit, including RemoteException, is rethrown as is, without
 * wrapping.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // The receiving Binder side reads this token first to check that the request is meant for
        // its interface.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public final Parcel transactAndRead(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, obtain, 0);
                // Throws here if the remote side wrote an exception into the reply.
                obtain.readException();
                return obtain;
            } catch (RuntimeException th) {
                // The caller never gets this reply on failure, so it is recycled here.
                obtain.recycle();
                throw th;
            } finally {
                // Runs on both success and failure, so callers must not touch the request parcel
                // after this call.
                parcel.recycle();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public final void transactOneWay(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
