/*
 * Serves a fixed set of image properties across a Binder interface: handleTransaction answers
 * codes 1 to 5 by writing one property to the reply Parcel, and the getters return the same values
 * for in-process callers. asInterface turns an IBinder into a NativeAdImage, preferring the local
 * object and otherwise wrapping the binder in NativeAdImageProxy.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class NativeAdImageImpl extends BinderStub implements NativeAdImage {
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;

    public NativeAdImageImpl(Drawable drawable, Uri uri, double scale, int width, int height) {
        // This descriptor must equal the one queried in asInterface, or local lookups fall through
        // to a new NativeAdImageProxy.
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Codes map to drawable, URI, aspect ratio, width and height in that order; the data
        // Parcel and flags are not read.
        switch (code) {
            case 1: {
                ObjectWrapper drawableWrapper = getDrawableWrapper();
                // The no-exception header goes first so the reading side can check for an error
                // before reading the value that follows.
                reply.writeNoException();
                reply.writeStrongInterface(drawableWrapper);
                break;
            }
            case 2: {
                Uri uri = this.uri;
                reply.writeNoException();
                // writeTypedObject writes a null marker when uri is null, so a missing URI still
                // produces a readable reply.
                reply.writeTypedObject(uri, 0);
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
                // Returning false leaves an unknown code unhandled, with nothing written to the
                // reply.
                return false;
        }
        return true;
    }

    @Override
    public final ObjectWrapper getDrawableWrapper() {
        // Each call wraps the drawable in a new LocalObjectWrapper, so case 1 sends a fresh
        // wrapper per transaction.
        return new LocalObjectWrapper<>(drawable);
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final double getAspectRatio() {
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
     * A null binder yields null; a same-process binder already implementing NativeAdImage is returned as is.
     */
    public static NativeAdImage asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface queryLocalInterface = binder.
                queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        if (queryLocalInterface instanceof NativeAdImage) {
            return (NativeAdImage) queryLocalInterface;
        }
        return new NativeAdImageProxy(binder);
    }
}
