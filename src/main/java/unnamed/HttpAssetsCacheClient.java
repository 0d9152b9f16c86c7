/*
 * Binder client for the HTTP assets cache service, built on RemoteServiceClient. The overrides
 * supply the service descriptor and start action, and asInterface turns a received IBinder into an
 * interface that getService casts to HttpAssetsCache.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class HttpAssetsCacheClient extends RemoteServiceClient {
    public HttpAssetsCacheClient(Context context, Looper looper, ClientCallbacks.ConnectedListener connectionListener, ClientCallbacks.FailedListener connectionFailedListener) {
        // The context is wrapped by ContextUtil before it reaches the base constructor.
        super(ContextUtil.wrap(context), looper, 166, connectionListener, connectionFailedListener);
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        // A null binder gives a null interface.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
        // Android returns a local object only when an in-process implementation registered this
        // descriptor; otherwise calls go through HttpAssetsCacheProxy over the binder.
        return queryLocalInterface instanceof HttpAssetsCache ? (HttpAssetsCache) queryLocalInterface : new HttpAssetsCacheProxy(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.HTTP";
    }

    public final HttpAssetsCache getService() {
        return (HttpAssetsCache) super.getServiceInterface();
    }
}
