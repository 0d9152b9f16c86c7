package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Sends each callback over the binder with codes 1, 2 and 3, which must match the receiving side.
 */
public final class SignalsCallbackProxy extends f27 implements SignalsCallback
{
    public SignalsCallbackProxy(IBinder base)
    {
        super(base, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }

    @Override
    public final void onError(String message)
    {
        Parcel parcel = l1();
        parcel.writeString(message);
        g1(1, parcel);
    }

    @Override
    public final void onSuccess(String signals)
    {
        Parcel parcel = l1();
        parcel.writeString(signals);
        g1(2, parcel);
    }

    @Override
    public final void onAdapterSignals(zf7 response)
    {
        Parcel parcel = l1();
        g27.d(parcel, response);
        g1(3, parcel);
    }
}
