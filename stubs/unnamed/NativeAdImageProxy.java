// Stand-in for the ads SDK's proxy of a remote native-ad image (codes 1-5, one per getter): lets the code compile and run; no native ad loads, so no remote image exists.
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

public final class NativeAdImageProxy extends BinderProxy implements NativeAdImage {
    public NativeAdImageProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    @Override
    public ObjectWrapper getDrawableWrapper() {
        Parcel reply = transactAndRead(1, newRequestParcel());
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public Uri getUri() {
        Parcel reply = transactAndRead(2, newRequestParcel());
        Uri uri = reply.readTypedObject(Uri.CREATOR);
        reply.recycle();
        return uri;
    }

    @Override
    public double getAspectRatio() {
        Parcel reply = transactAndRead(3, newRequestParcel());
        double value = reply.readDouble();
        reply.recycle();
        return value;
    }

    @Override
    public int getWidth() {
        Parcel reply = transactAndRead(4, newRequestParcel());
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public int getHeight() {
        Parcel reply = transactAndRead(5, newRequestParcel());
        int value = reply.readInt();
        reply.recycle();
        return value;
    }
}
