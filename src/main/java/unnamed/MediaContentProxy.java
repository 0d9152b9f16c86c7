/*
 * Client-side binder proxy for IMediaContent. Each method builds a request parcel, sends a
 * transaction whose numeric code selects the remote call, and reads any reply. The setters send
 * one-way transactions, while the getters read a float, an int flag or a binder from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class MediaContentProxy extends BinderProxy implements IMediaContent {
    public MediaContentProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override
    public final void setMainImage(ObjectWrapper objectWrapper) {
        Parcel parcel = newRequestParcel();
        parcel.writeStrongInterface(objectWrapper);
        // Sent one-way, so no reply parcel is read here.
        transactOneWay(3, parcel);
    }

    @Override
    public final ObjectWrapper getMainImage() {
        // Reading the reply is left to MathStringHelpers.readBinderInterface, and this method does
        // not recycle the reply parcel itself.
        return MathStringHelpers.readBinderInterface(transactAndRead(4, newRequestParcel()));
    }

    @Override
    public final float getAspectRatio() {
        Parcel parcel = transactAndRead(2, newRequestParcel());
        float readFloat = parcel.readFloat();
        parcel.recycle();
        return readFloat;
    }

    @Override
    public final boolean hasVideoContent() {
        Parcel parcel = transactAndRead(8, newRequestParcel());
        // The boolean arrives as an int, and any nonzero value means true.
        boolean result = parcel.readInt() != 0;
        parcel.recycle();
        return result;
    }

    @Override
    public final void setOnMediaContentChangedListener(OnMediaContentChangedListener listener) {
        Parcel parcel = newRequestParcel();
        parcel.writeStrongInterface(listener);
        transactOneWay(9, parcel);
    }

    @Override
    public final float getDuration() {
        Parcel parcel = transactAndRead(5, newRequestParcel());
        float readFloat = parcel.readFloat();
        parcel.recycle();
        return readFloat;
    }

    @Override
    public final RemoteVideoController getVideoController() {
        Parcel parcel = transactAndRead(7, newRequestParcel());
        // The parcel is recycled only after the binder has been read from it and converted by
        // asInterface.
        RemoteVideoController controller = RemoteVideoControllerStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return controller;
    }

    @Override
    public final float getCurrentTime() {
        Parcel parcel = transactAndRead(6, newRequestParcel());
        float readFloat = parcel.readFloat();
        parcel.recycle();
        return readFloat;
    }
}
