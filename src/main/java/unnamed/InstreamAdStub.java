/*
 * Binder stub that decodes incoming transactions by code and calls the matching abstract method.
 * Code 3 returns the video controller, 4 destroys, 5 loads with a callback, 6 loads, and 7 returns
 * the media content. Each handled code writes no exception to the reply before any result, and
 * unknown codes return false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class InstreamAdStub extends BinderStub implements InstreamAd {

    public InstreamAdStub() {
        super("com.google.android.gms.ads.internal.instream.client.IInstreamAd");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel src, Parcel dest, int flags) {
        switch (code) {
            case 3: {
                IInterface videoController = this.getVideoController();
                dest.writeNoException();
                ParcelUtils.writeStrongInterface(dest, videoController);
                return true;
            }
            case 4: {
                this.destroy();
                dest.writeNoException();
                return true;
            }
            case 5: {
                // Arguments are read in order, first the wrapped object's binder and then the
                // callback binder, so they must be written in that order.
                ObjectWrapper a = ObjectWrapper.Stub.asInterface(src.readStrongBinder());
                IBinder binder = src.readStrongBinder();
                InstreamAdCallback dc;
                // A null binder gives a null callback. A local object that implements the callback
                // interface is used directly, and any other binder is wrapped in a proxy.
                if (binder == null) {
                    dc = null;
                } else {
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
                    dc = local instanceof InstreamAdCallback ? (InstreamAdCallback) local : new InstreamAdCallbackProxy(binder);
                }
                this.loadAdWithListener(a, dc);
                dest.writeNoException();
                return true;
            }
            case 6: {
                this.loadAd(ObjectWrapper.Stub.asInterface(src.readStrongBinder()));
                dest.writeNoException();
                return true;
            }
            case 7: {
                IInterface mediaContent = this.getMediaContent();
                dest.writeNoException();
                ParcelUtils.writeStrongInterface(dest, mediaContent);
                return true;
            }
            default:
                return false;
        }
    }
}
