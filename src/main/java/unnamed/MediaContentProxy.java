package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder proxy: each call packs its arguments into a Parcel and sends it with a numeric
 * transaction code, which must match the numbering on the remote side.
 */
public final class MediaContentProxy extends f27 implements ry3 {
    public MediaContentProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override
    public final void E1(ObjectWrapper objectWrapper) {
        Parcel parcel = l1();
        g27.c(parcel, objectWrapper);
        // Sent through g1, so no reply parcel is read here.
        g1(3, parcel);
    }

    @Override
    public final ObjectWrapper E5() {
        return MathStringHelpers.readBinderInterface(I0(4, l1()));
    }

    @Override
    public final float Y() {
        // The reply parcel is recycled right after the float is read, so it must not be touched
        // afterwards.
        Parcel parcel = I0(2, l1());
        float readFloat = parcel.readFloat();
        parcel.recycle();
        return readFloat;
    }

    @Override
    public final boolean a2() {
        Parcel parcel = I0(8, l1());
        boolean result = g27.e(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final void d6(e04 listener) {
        Parcel parcel = l1();
        g27.c(parcel, listener);
        g1(9, parcel);
    }

    @Override
    public final float getDuration() {
        Parcel parcel = I0(5, l1());
        float readFloat = parcel.readFloat();
        parcel.recycle();
        return readFloat;
    }

    @Override
    public final gj7 getVideoController() {
        Parcel parcel = I0(7, l1());
        // The binder is read before recycling; after recycle the parcel holds nothing usable.
        gj7 controller = jj7.G7(parcel.readStrongBinder());
        parcel.recycle();
        return controller;
    }

    @Override
    public final float x0() {
        Parcel parcel = I0(6, l1());
        float readFloat = parcel.readFloat();
        parcel.recycle();
        return readFloat;
    }
}
