/*
 * Creates a native ad loader in one of three ways. buildNativeAd calls AdClientFactory.b with
 * "native_ad" and returns a fallback builder. createAdLoader goes through the remote client API.
 * buildAdLoader obtains a binder from the owner's creator. The remote call and the creator call
 * both pass the context wrapped in a LocalObjectWrapper, the ad unit id, the options and the same
 * constant.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class NativeAdLoaderTask extends RemoteAdTask {
    public final AdClientFactory owner;
    public final Context context;
    public final String adUnitId;
    public final AdRequest options;

    @Override
    public final Object buildNativeAd() {
        AdClientFactory.b(this.context, "native_ad");
        return new FallbackAdLoaderBuilder();
    }

    @Override
    public final Object createAdLoader(AdClientApi remote) {
        LocalObjectWrapper wrap = new LocalObjectWrapper(this.context);
        return remote.e1(wrap, this.adUnitId, this.options, 204102000);
    }

    @Override
    public final Object buildAdLoader() {
        AdLoaderBuilderCreator creator = this.owner.b;
        Context context = this.context;
        String adUnitId = this.adUnitId;
        AdRequest options = this.options;
        AdLoaderBuilder adLoaderBuilder = null;
        if (creator != null) {
            try {
                LocalObjectWrapper wrapAsArgument = new LocalObjectWrapper(context);
                IBinder binder = ((AdLoaderBuilderFactory) creator.b(context)).createAdLoaderBuilder(wrapAsArgument, adUnitId, options, 204102000);
                if (binder != null) {
                    // queryLocalInterface returns a local implementation when the binder lives in
                    // this process; otherwise the binder is wrapped in a proxy.
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
                    if (queryLocalInterface instanceof AdLoaderBuilder) {
                        adLoaderBuilder = (AdLoaderBuilder) queryLocalInterface;
                    } else {
                        adLoaderBuilder = new AdLoaderBuilderProxy(binder);
                    }
                }
            } catch (RemoteException | AdLoaderBuilderCreator.CreationException e) {
            }
            return adLoaderBuilder;
        }
        // With no creator, throw null raises a NullPointerException.
        throw null;
    }

    public NativeAdLoaderTask(AdClientFactory owner, Context context, String str, AdRequest options) {
        super();
        this.owner = owner;
        this.context = context;
        this.adUnitId = str;
        this.options = options;
    }
}
