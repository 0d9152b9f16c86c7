package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Dispatches transaction codes 1 to 5, one per getter; any other code returns false so the
 * transaction is reported as not handled.
 */
public final class NativeAdImageImpl extends e27 implements sy3 {
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;

    public NativeAdImageImpl(Drawable drawable, Uri uri, double scale, int width, int height) {
        // This descriptor must equal the one queried in asInterface, or local lookups fall through
        // to a new uy3.
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean F7(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1: {
                ObjectWrapper drawableWrapper = s2();
                // writeNoException goes before each payload because the reading side consumes the
                // exception header first.
                reply.writeNoException();
                g27.c(reply, drawableWrapper);
                break;
            }
            case 2: {
                Uri uri = this.uri;
                reply.writeNoException();
                g27.f(reply, uri);
                break;
            }
            case 3: {
                double scale = this.scale;
                reply.writeNoException();
                reply.writeDouble(scale);
                break;
            }
            case 4: {
                int width = this.width;
                reply.writeNoException();
                reply.writeInt(width);
                break;
            }
            case 5: {
                int height = this.height;
                reply.writeNoException();
                reply.writeInt(height);
                break;
            }
            default:
                return false;
        }
        return true;
    }

    @Override
    public final ObjectWrapper s2() {
        return new DrawableObjectWrapper<>(drawable);
    }

    @Override
    public final Uri T() {
        return uri;
    }

    @Override
    public final double p4() {
        return scale;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    /**
     * A null binder yields null; a same-process binder already implementing sy3 is returned as is.
     */
    public static sy3 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface queryLocalInterface = binder.
                queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        if (queryLocalInterface instanceof sy3) {
            return (sy3) queryLocalInterface;
        }
        return new uy3(binder);
    }
}
