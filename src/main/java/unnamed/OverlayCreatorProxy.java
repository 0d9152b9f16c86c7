/*
 * Binder proxy for the overlay-creator interface named by the descriptor. createOverlay writes the
 * wrapped activity, sends transaction code 1 and returns the binder read back from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class OverlayCreatorProxy extends BinderProxy implements OverlayCreator {
    public OverlayCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
    }

    @Override
    public final IBinder createOverlay(ObjectWrapper activity) {
        Parcel transact = newRequestParcel();
        ParcelUtils.writeBinder(transact, activity);
        transact = transactAndRead(1, transact);
        IBinder strongBinder = transact.readStrongBinder();
        transact.recycle();
        return strongBinder;
    }
}
