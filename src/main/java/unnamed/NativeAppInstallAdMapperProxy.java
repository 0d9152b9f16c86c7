/*
 * Binder proxy for the remote mapper interface named in the constructor. Each method builds a
 * request with newRequestParcel and sends it under a fixed transaction code; getters read one
 * value from the reply. The codes must match the remote side's numbering, since a wrong code calls
 * another remote method or misreads its reply. Methods returning nothing write their ObjectWrapper
 * arguments, in order, into the request, pass it to transactOneWay and read no reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class NativeAppInstallAdMapperProxy extends BinderProxy implements NativeAppInstallAdMapper {
    public NativeAppInstallAdMapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }

    @Override
    public final ObjectWrapper getAdChoicesContent() {
        // Code 20; the whole reply goes to readBinderInterface, so this method neither reads nor
        // recycles it itself.
        return MathStringHelpers.readBinderInterface(transactAndRead(20, newRequestParcel()));
    }

    @Override
    public final String getBody() {
        Parcel parcel = transactAndRead(4, newRequestParcel());
        String readString = parcel.readString();
        // The value is read out before recycling, since a recycled Parcel returns to a pool and
        // may be reused; every getter below keeps this order.
        parcel.recycle();
        return readString;
    }

    @Override
    public final String getCallToAction() {
        Parcel parcel = transactAndRead(6, newRequestParcel());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final Bundle getExtras() {
        Parcel parcel = transactAndRead(15, newRequestParcel());
        // ParcelUtils.b is given Bundle.CREATOR to rebuild the extras Bundle from the reply.
        Bundle bundle = ParcelUtils.b(parcel, Bundle.CREATOR);
        parcel.recycle();
        return bundle;
    }

    @Override
    public final String getHeadline() {
        Parcel parcel = transactAndRead(2, newRequestParcel());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final NativeAdIcon getIcon() {
        Parcel parcel = transactAndRead(19, newRequestParcel());
        // The reply carries a binder object, turned into a NativeAdIcon by
        // NativeAdIconImpl.asInterface.
        NativeAdIcon icon = NativeAdIconImpl.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return icon;
    }

    @Override
    public final List getImages() {
        Parcel parcel = transactAndRead(3, newRequestParcel());
        // ParcelUtils.a is passed as the ClassLoader used to create the list's elements.
        List arrayList = parcel.readArrayList(ParcelUtils.a);
        parcel.recycle();
        return arrayList;
    }

    @Override
    public final ObjectWrapper getMediaContent() {
        return MathStringHelpers.readBinderInterface(transactAndRead(18, newRequestParcel()));
    }

    @Override
    public final ObjectWrapper getMediaView() {
        return MathStringHelpers.readBinderInterface(transactAndRead(21, newRequestParcel()));
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        Parcel parcel = transactAndRead(13, newRequestParcel());
        // Codes 13 and 14 both return a boolean read by ParcelUtils.e; swapping them would swap
        // the impression and click flags.
        boolean e = ParcelUtils.e(parcel);
        parcel.recycle();
        return e;
    }

    @Override
    public final double getStarRating() {
        Parcel parcel = transactAndRead(7, newRequestParcel());
        double readDouble = parcel.readDouble();
        parcel.recycle();
        return readDouble;
    }

    @Override
    public final String getStore() {
        Parcel parcel = transactAndRead(9, newRequestParcel());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final boolean getOverrideClickHandling() {
        Parcel parcel = transactAndRead(14, newRequestParcel());
        boolean e = ParcelUtils.e(parcel);
        parcel.recycle();
        return e;
    }

    @Override
    public final NativeAdImage getVideoImage() {
        Parcel parcel = transactAndRead(5, newRequestParcel());
        NativeAdImage asInterface = NativeAdImageImpl.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    @Override
    public final VideoController getVideoController() {
        Parcel parcel = transactAndRead(17, newRequestParcel());
        VideoController controller = VideoControllerImpl.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return controller;
    }

    @Override
    public final void recordImpression() {
        // Only the request built by newRequestParcel is sent; no reply is read.
        transactOneWay(10, newRequestParcel());
    }

    @Override
    public final void setAdChoicesView(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = newRequestParcel();
        ParcelUtils.c(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneWay(16, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setMediaView(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = newRequestParcel();
        ParcelUtils.c(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneWay(11, obtainAndWriteInterfaceToken);
    }

    @Override
    public final String getPrice() {
        Parcel parcel = transactAndRead(8, newRequestParcel());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final void trackViews(ObjectWrapper objectWrapper, ObjectWrapper objectWrapper2, ObjectWrapper objectWrapper3) {
        Parcel obtainAndWriteInterfaceToken = newRequestParcel();
        // The three wrappers are written in this order and must be read back in the same order by
        // the remote side.
        ParcelUtils.c(obtainAndWriteInterfaceToken, objectWrapper);
        ParcelUtils.c(obtainAndWriteInterfaceToken, objectWrapper2);
        ParcelUtils.c(obtainAndWriteInterfaceToken, objectWrapper3);
        transactOneWay(22, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void untrackView(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = newRequestParcel();
        ParcelUtils.c(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneWay(12, obtainAndWriteInterfaceToken);
    }
}
