/*
 * Sends logging calls across a binder connection. Each method gets a fresh request parcel from
 * newRequestParcel, writes its arguments in a fixed order and passes the parcel to transactOneWay
 * with a method-specific code from 2 to 8. The remote side reads fields positionally, so the write
 * order and the code for each method must stay in step with that side.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ClearcutServiceProxy extends BinderProxy
        implements ClearcutApi {
    public ClearcutServiceProxy(IBinder binder) {
        // The descriptor string identifies the remote interface and is handed to BinderProxy
        // together with the binder.
        super(binder, "com.google.android.gms.ads.clearcut.IClearcut");
    }

    @Override
    public final void flush() {
        // Flush sends an empty request with code 3 and carries no arguments.
        transactOneWay(3, newRequestParcel());
    }

    @Override
    public final void setLogSource(int logSource) {
        Parcel parcel = newRequestParcel();
        parcel.writeInt(logSource);
        transactOneWay(6, parcel);
    }

    @Override
    public final void logEvent(ObjectWrapper wrapper, String name) {
        Parcel parcel = newRequestParcel();
        // The wrapper is written by ParcelUtils before the name, and the receiver depends on that
        // order.
        ParcelUtils.writeWrapper(parcel, wrapper);
        parcel.writeString(name);
        transactOneWay(2, parcel);
    }

    @Override
    public final void logBytes(byte[] bytes) {
        Parcel parcel = newRequestParcel();
        parcel.writeByteArray(bytes);
        transactOneWay(5, parcel);
    }

    @Override
    public final void logEventWithExtras(ObjectWrapper wrapper, String name, String extras) {
        Parcel parcel = newRequestParcel();
        // Same layout as logEvent with the extras string added last, but sent under code 8, not 2.
        ParcelUtils.writeWrapper(parcel, wrapper);
        parcel.writeString(name);
        parcel.writeString(extras);
        transactOneWay(8, parcel);
    }

    @Override
    public final void logIntArray(int[] values) {
        Parcel parcel = newRequestParcel();
        parcel.writeIntArray(values);
        transactOneWay(4, parcel);
    }

    @Override
    public final void setEventCode(int eventCode) {
        Parcel parcel = newRequestParcel();
        parcel.writeInt(eventCode);
        transactOneWay(7, parcel);
    }
}
