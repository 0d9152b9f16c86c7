/*
 * Binder proxy that forwards each paid event to the remote listener: the AdValueData is written
 * into a request parcel and sent as transaction code 1 through transactOneWay.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class PaidEventListenerProxy extends BinderProxy implements PaidEventListener {
    public PaidEventListenerProxy(IBinder impl) {
        super(impl, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override
    public final void onPaidEvent(AdValueData paidEvent) {
        Parcel request = this.newRequestParcel();
        ParcelUtils.write(request, paidEvent);
        this.transactOneWay(1, request);
    }
}
