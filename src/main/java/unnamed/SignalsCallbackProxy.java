/*
 * Forwards signal callbacks across a binder, using the interface descriptor passed to the
 * superclass. Each method writes its single argument into a new request parcel and sends it as a
 * one-way transaction: code 1 for an error, 2 for success and 3 for adapter signals.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class SignalsCallbackProxy extends BinderProxy implements SignalsCallback
{
    public SignalsCallbackProxy(IBinder base)
    {
        super(base, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }

    @Override
    public final void onError(String message)
    {
        Parcel parcel = newRequestParcel();
        parcel.writeString(message);
        // Being one-way, the call does not wait for a reply. The transaction codes must match
        // those the receiving side dispatches on.
        transactOneWay(1, parcel);
    }

    @Override
    public final void onSuccess(String signals)
    {
        Parcel parcel = newRequestParcel();
        parcel.writeString(signals);
        transactOneWay(2, parcel);
    }

    @Override
    public final void onAdapterSignals(AdErrorParcel response)
    {
        Parcel parcel = newRequestParcel();
        parcel.writeTypedObject(response, 0);
        transactOneWay(3, parcel);
    }
}
