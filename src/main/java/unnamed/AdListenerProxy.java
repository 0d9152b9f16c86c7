/*
 * Sends listener events to a remote object through Android Binder: each method builds a request
 * parcel with newRequestParcel, adds any argument and passes it to transactOneWay with its own
 * transaction code. Only the failure event (an int) and code 8 (an error object) carry data.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdListenerProxy extends BinderProxy implements AdEventListener
{
    public AdListenerProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void onAdMetadata(AdError adError)
    {
        // Codes 1 to 8 each belong to exactly one method here, so a new event needs an unused
        // code.
        Parcel parcel1 = newRequestParcel();
        ParcelUtils.writeTo(parcel1, adError);
        transactOneWay(8, parcel1);
    }

    @Override
    public final void onAdLoaded()
    {
        transactOneWay(5, newRequestParcel());
    }

    @Override
    public final void onAdFailed(int i)
    {
        Parcel parcel = newRequestParcel();
        parcel.writeInt(i);
        transactOneWay(2, parcel);
    }

    @Override
    public final void onAdLeftApp()
    {
        transactOneWay(3, newRequestParcel());
    }

    @Override
    public final void onAdImpression()
    {
        transactOneWay(7, newRequestParcel());
    }

    @Override
    public final void onAdClosed()
    {
        transactOneWay(1, newRequestParcel());
    }

    @Override
    public final void onAdOpened()
    {
        transactOneWay(4, newRequestParcel());
    }

    @Override
    public final void onAdClicked()
    {
        transactOneWay(6, newRequestParcel());
    }
}
