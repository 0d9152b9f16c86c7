// Stand-in for the ads SDK's proxy of a remote app-install-ad loaded listener: lets the code compile and run; no native ad loads, so nothing is sent.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AppInstallAdLoadedListenerProxy extends BinderProxy implements AppInstallAdLoadedListener {
    public AppInstallAdLoadedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }

    @Override
    public void onAppInstallAdLoaded(NativeAdContent ad) {
        Parcel parcel = newRequestParcel();
        parcel.writeStrongInterface(ad);
        transactOneWay(1, parcel);
    }
}
