/*
 * Client-side Binder proxy that asks a remote creator service for an offline-utils object.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OfflineUtilsCreatorProxy extends BinderProxy implements OfflineUtilsCreator {

	public OfflineUtilsCreatorProxy(final IBinder iBinder) {
		super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
	}

	@Override
	public final OfflineUtils newOfflineUtils(final ObjectWrapper objectWrapper, final AdOptions adOptions, final int n) {
		final Parcel requestParcel = this.newRequestParcel();
		ParcelUtils.writeInterface(requestParcel, objectWrapper);
		ParcelUtils.writeInterface(requestParcel, adOptions);
		requestParcel.writeInt(204102000);
		final Parcel transactAndRead = this.transactAndRead(1, requestParcel);
		final IBinder strongBinder = transactAndRead.readStrongBinder();
		OfflineUtils offlineUtils;
		if (strongBinder == null) {
			offlineUtils = null;
		} else {
			final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
			// Uses the local object directly when the binder lives in this process, otherwise
			// wraps it in a proxy.
			offlineUtils = queryLocalInterface instanceof OfflineUtils ? (OfflineUtils) queryLocalInterface : new OfflineUtilsProxy(strongBinder);
		}
		// The reply is recycled only after the binder is read from it.
		transactAndRead.recycle();
		return offlineUtils;
	}
}
