/*
 * Shows an ad in an overlay. show gets the ad response through FutureUtils.awaitValue and marks
 * the view holder ready. It then builds an AdRequestConfig from a check on the stored context, the
 * caller's flag and the overlayEnabled setting, and passes an AdOverlayInfoParcel to
 * AdDispatcher.launch with the context given to show. The parcel is built from the ad source, view
 * holder, orientation, clock, ad unit and ad info.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class OverlayAdLauncher implements AdLauncher {
    public final Context context;
    public final ClockSource clockSource;
    public final AppSettings settings;
    public final ListenableFuture<AdWrapper> wrapperFuture;
    public final ViewHolder viewHolder;

    public OverlayAdLauncher(Context context, ClockSource clockSource, ListenableFuture<AdWrapper> getAdResponse, AppSettings appConfig, ViewHolder contextProvider, LaunchParams launchParams) {
        this.context = context;
        this.clockSource = clockSource;
        this.wrapperFuture = getAdResponse;
        this.settings = appConfig;
        this.viewHolder = contextProvider;
    }

    @Override
    public final void show(boolean z, Context context) {
        AdWrapper wrapper = FutureUtils.awaitValue(this.wrapperFuture);
        this.viewHolder.setReady(true);
        AdUtils adUtils = AppComponents.instance.adUtils;
        // The check uses the context stored at construction, while the launch uses the context
        // passed to show; the two can differ.
        boolean check = AdUtils.check(this.context);
        boolean overlayEnabled = this.settings.overlayEnabled;
        AdRequestConfig adRequestConfig = new AdRequestConfig(false, check, z, overlayEnabled, false);
        AdDispatcher dispatcher = AppComponents.instance.dispatcher;
        // The wrapper must be an AdWrapperImpl or the cast throws; sourceProvider.get() is called
        // again on every show.
        AdSource adSource = ((AdWrapperImpl) wrapper).sourceProvider.get();
        ViewHolder viewHolder2 = this.viewHolder;
        AppSettings appConfig = this.settings;
        int preferredOrientation = appConfig.preferredOrientation;
        ClockSource clockSource2 = this.clockSource;
        String adUnit = appConfig.adUnit;
        AdInfo adInfo = appConfig.adInfo;
        // adInfo must be non-null in settings, or reading its fields throws NullPointerException.
        String viewerUrl = adInfo.viewerUrl;
        String identifier = adInfo.identifier;

        AdDispatcher.launch(context, new AdOverlayInfoParcel(adSource, viewHolder2, preferredOrientation, clockSource2, adUnit, adRequestConfig, viewerUrl, identifier), true);
    }
}
