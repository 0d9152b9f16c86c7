/*
 * Client proxy for a remote listener reached through a binder. shouldDelayBannerRendering writes
 * the wrapped object into a request parcel, sends transaction code 2 and reads the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ShouldDelayBannerRenderingListenerProxy extends BinderProxy implements ShouldDelayBannerRenderingListener {
    public ShouldDelayBannerRenderingListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
    }

    @Override
    public final boolean shouldDelayBannerRendering(ObjectWrapper objectWrapper) {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtils.writeInterface(newRequestParcel, objectWrapper);
        Parcel transactAndRead = transactAndRead(2, newRequestParcel);
        // Any nonzero int counts as true, and the reply parcel is recycled right after reading, so
        // it must not be used afterwards.
        boolean result = transactAndRead.readInt() != 0;
        transactAndRead.recycle();
        return result;
    }
}
