/*
 * Sends cache requests over Binder, writing the session and callback into a request parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class HttpAssetsCacheProxy extends BinderProxy
        implements HttpAssetsCache {
    public HttpAssetsCacheProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
    }

    @Override
    public final void sendCacheRequest(SessionInfo2 paramSessionInfo2, CacheCallback paramCacheCallback )
            throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelUtils.writeRequest(parcel, paramSessionInfo2);
        ParcelUtils.writeCallback(parcel, paramCacheCallback);
        Parcel parcel1 = parcel;
        try {
            // Transaction code 2 with FLAG_ONEWAY (1), so no reply parcel is passed and the call
            // does not wait for the remote side.
            this.remote.transact(2, parcel1, null, 1);
            return;
        } finally {
            // Runs in finally so the parcel is recycled even if transact throws.
            parcel.recycle();
        }
    }
}
