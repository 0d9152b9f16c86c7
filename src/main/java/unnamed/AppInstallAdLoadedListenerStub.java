/*
 * Receives the binder call that reports a loaded app-install ad and hands it to a local subclass.
 * asInterface turns a binder into a listener: the in-process object when one is registered under
 * the descriptor, otherwise a proxy. A null binder gives null.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

// Provide binder to local implementation
public abstract class AppInstallAdLoadedListenerStub extends BinderStub implements AppInstallAdLoadedListener {
    public AppInstallAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }

    public static AppInstallAdLoadedListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
        return localInterface instanceof AppInstallAdLoadedListener ? (AppInstallAdLoadedListener) localInterface : new AppInstallAdLoadedListenerProxy(binder);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction code 1 is handled. Returning false for any other code tells the binder
        // framework the call was not understood.
        if (code != 1) {
            return false;
        }
        NativeAdContent ad = null;
        IBinder strongBinder = data.readStrongBinder();
        // A null ad binder reaches onAppInstallAdLoaded as a null ad instead of being wrapped in a
        // proxy.
        if (strongBinder != null) {
            IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
            ad = queryLocalInterface instanceof NativeAdContent ? (NativeAdContent) queryLocalInterface : new NativeAdContentProxy(strongBinder);
        }
        onAppInstallAdLoaded(ad);
        reply.writeNoException();
        return true;
    }
}
