/*
 * Binder client proxy that packs one call, createAdLoaderBuilder, into a request parcel under the
 * interface descriptor given to the superclass, then returns the binder read from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdLoaderBuilderCreatorProxy extends BinderProxy implements AdLoaderBuilderCreator {

    public AdLoaderBuilderCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
    }

    public final IBinder createAdLoaderBuilder(ObjectWrapper wt, String s, AdRequest o, int i) {
        Parcel request = this.newRequestParcel();
        ParcelUtils.writeStrongInterface(request, wt);
        request.writeString(s);
        ParcelUtils.writeStrongInterface(request, o);
        request.writeInt(204102000);
        Parcel reply = this.transactAndRead(1, request);
        IBinder result = reply.readStrongBinder();
        // The reply is recycled only after the binder has been read out of it.
        reply.recycle();
        return result;
    }
}
