/*
 * Client-side binder proxy for the IAdManagerCreator interface named in its constructor.
 * createAdManager writes its arguments into a request Parcel, sends it as transaction code 2 and
 * returns the strong binder read from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdManagerCreatorProxy extends BinderProxy implements AdManagerCreator {
    public AdManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
    }

    @Override
    public final IBinder createAdManager(ObjectWrapper wrapper, AdLoaderListener listener, String value, AdRequest request, int versionCode, int type) {
        Parcel newRequestParcel = newRequestParcel();
        // The write order defines the wire layout the remote stub reads, so reordering these
        // writes breaks the call.
        ParcelUtils.writeStrongInterface(newRequestParcel, wrapper);
        ParcelUtils.writeParcelable(newRequestParcel, listener);
        newRequestParcel.writeString(value);
        ParcelUtils.writeStrongInterface(newRequestParcel, request);
        // The version written is fixed; the versionCode argument is not sent.
        newRequestParcel.writeInt(204102000);
        newRequestParcel.writeInt(type);
        // The reply Parcel is recycled once the binder has been read, so it must not be read again
        // after that.
        Parcel read = transactAndRead(2, newRequestParcel);
        IBinder readStrongBinder = read.readStrongBinder();
        read.recycle();
        return readStrongBinder;
    }
}
