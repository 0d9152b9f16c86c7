/*
 * Handles the result of a banner ad load. On success it puts the loaded ad's view into the
 * loader's container and notifies the listener. On failure it turns the throwable into an AdError,
 * posts a failure event and notifies the listener. Each path holds the loader's monitor and clears
 * its pending request first, and then schedules the next refresh: the ad's own interval after
 * success, a fixed 60 after failure. When bannerListenerFlag is on, work is also handed to the
 * loader's executor.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

import android.view.ViewGroup;
import android.view.ViewParent;

public final class BannerAdCallback implements FutureCallback {
    public final AdUnitHost loader;
    public final BannerAdListener listener;
    public final AdRequestFactory host;

    public BannerAdCallback(AdUnitHost bannerAdLoader, BannerAdListener bannerAdListener, AdRequestFactory requestFactory) {
        loader = bannerAdLoader;
        listener = bannerAdListener;
        host = requestFactory;
    }

    @Override
    public final void onSuccess(Object object) {
        // The future is expected to yield a LoadedBannerAd; any other value fails this cast with
        // ClassCastException.
        LoadedBannerAd ad = (LoadedBannerAd) object;
        synchronized (loader) {
            loader.pendingRequest = null;
            loader.container.removeAllViews();
            // A view that still has a parent is detached here, because ViewGroup.addView below
            // rejects a child that already has one.
            if (ad.getView() != null) {
                ViewParent parent = ad.getView().getParent();
                if (parent instanceof ViewGroup) {
                    String description = String.valueOf(ad.info != null ? ad.info.label : "");
                    ((ViewGroup) parent).removeView(ad.getView());
                }
            }
            FlagTemplate<Boolean> flag = SettingsKeys.bannerListenerFlag;
            AppComponent2 component = AppComponent2.instance;
            boolean booleanValue = component.flags.get(flag).booleanValue();
            // The forwarder gets the loader's storage and event listener before the view is
            // attached and the listener is told, so events raised from then on reach them.
            if (booleanValue) {
                AdEventForwarder forwarder = ad.session.forwarder;
                Storage storage = loader.storage;
                forwarder.target.storage = storage;
                AdEventListener eventListener = loader.eventListener;
                forwarder.target.eventListener = eventListener;
            }
            loader.container.addView(ad.getView());
            listener.onAdLoaded(ad);
            FlagTemplate<Boolean> flag2 = SettingsKeys.bannerListenerFlag;
            if (component.flags.get(flag2).booleanValue()) {
                // Storage dispatch is queued only after onAdLoaded has run, and it runs later on
                // the executor, not inside this lock.
                loader.executor.execute(loader.storage::dispatch);
            }
            loader.refreshScheduler.schedule(ad.getRefreshInterval());
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // The error is built before taking the lock, so the lock is not held during the
        // conversion.
        AdError error = InternalUtils.toAdError(throwable, host.getConfig().errorContext);
        synchronized (loader) {
            loader.pendingRequest = null;
            ((AdRequestComponent) host).eventBusProvider.get().post(new AdFailedEvent(error));
            FlagTemplate<Boolean> flag = SettingsKeys.bannerListenerFlag;
            AppComponent2 component = AppComponent2.instance;
            if (component.flags.get(flag).booleanValue()) {
                loader.executor.execute(new FailureNotifier(this, error));
            }
            loader.refreshScheduler.schedule(60);
            InternalUtils.reportFailure(error.code, throwable, "BannerAdLoader.onFailure");
            listener.onAdFailed();
        }
    }
}
