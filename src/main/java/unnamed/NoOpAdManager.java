/*
 * Implements AdManagerBase as a manager that does nothing. Almost every setter drops its argument,
 * and the getters return null, false or a new empty Bundle. loadAd never loads anything; it posts
 * a failure notice to the main handler and returns false. Callers can therefore use it wherever a
 * manager is required, without null checks, and expect no ad to become ready.
 */
package unnamed;

import android.os.Bundle;

public final class NoOpAdManager extends AdManagerBase {
    /**
     * setAdEventListener is the only method that stores state here, and getAdEventListener does
     * not read this field.
     */
    public AdEventListener eventListener;

    @Override
    public final void setAdListenerAdapter(AdLoaderListener listener) {
    }

    @Override
    public final Bundle getAdMetadata() {
        // A new Bundle is built on every call, so changes a caller makes never show up in later
        // calls.
        return new Bundle();
    }

    @Override
    public final void setAdCloseListener(AdCloseListener adCloseListener) {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void recordImpression() {
    }

    @Override
    public final void setAppEventSink(AppEventSink appEventSink) {
    }

    @Override
    public final void setImmersiveMode(boolean isImmersiveModeEnabled) {
    }

    @Override
    public final void setDeveloperListener(DeveloperListener developerListener) {
    }

    @Override
    public final String getMediationAdapterClassName() {
        return null;
    }

    @Override
    public final boolean isLoading() {
        // Always false, because nothing is ever loading.
        return false;
    }

    @Override
    public final void setVideoPlaybackCallback(VideoPlaybackCallback videoPlaybackCallback) {
    }

    @Override
    public final String getAdUnitId() {
        return null;
    }

    @Override
    public final AdLoaderListener getAdLoaderListener() {
        return null;
    }

    @Override
    public final boolean loadAd(AdEvent adEvent) {
        // The notice goes to the handler's queue and runs after loadAd returns, so listeners hear
        // of the failure asynchronously. LoadFailureNotifier is given this instance.
        AdUtils.mainHandler.post(new LoadFailureNotifier(this));
        return false;
    }

    @Override
    public final void setRewardedCallback(RewardedCallback rewardedCallback) {
    }

    @Override
    public final void setFullScreenCallback(FullScreenCallback fullScreenCallback) {
    }

    @Override
    public final void setUserId(String userId) {
    }

    @Override
    public final String getAdResponseId() {
        return null;
    }

    @Override
    public final void setAdClickListener(ObjectWrapper wrapper) {
    }

    @Override
    public final void setDisplayCallback(AppEventListener displayCallback) {
    }

    @Override
    public final void setAdEventListener(AdEventListener adEventListener) {
        this.eventListener = adEventListener;
    }

    @Override
    public final void setVideoListener(VideoListener videoListener) {
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void setAdDisplayListener(AdConfig adDisplayListener) {
    }

    @Override
    public final AdEventListener getAdEventListener() {
        // Returns null even after setAdEventListener has been called.
        return null;
    }

    @Override
    public final VideoController getVideoController() {
        return null;
    }

    @Override
    public final AppEventListener getDisplayCallback() {
        return null;
    }

    @Override
    public final void setCustomData(String customData) {
    }

    @Override
    public final boolean isReady() {
        // Never ready, so callers that check this before showing an ad never show one.
        return false;
    }

    @Override
    public final void setInterstitialListener(InterstitialListener interstitialListener) {
    }

    @Override
    public final AdResponse2 getPlayer() {
        return null;
    }

    @Override
    public final void clearCallbacks() {
    }

    @Override
    public final ObjectWrapper getAdClickListener() {
        return null;
    }

    @Override
    public final void pause() {
    }

    /**
     * The callbacks passed to loadAdWithCallbacks are never called, unlike loadAd, which posts a
     * failure notice.
     */
    @Override
    public final void loadAdWithCallbacks(AdEvent adEvent, LoadCallback callbacks) {
    }

    @Override
    public final void setBannerListener(BannerListener bannerListener) {
    }

    @Override
    public final void showInterstitial() {
    }

    @Override
    public final void attachAdWithUrl(AdContent content, String url) {
    }

    @Override
    public final void setAdRequestListener(ServiceCallback adRequestListener) {
    }

    @Override
    public final void setMuted(boolean isMuted) {
    }

    @Override
    public final void setAdSizeListener(AdListener adSizeListener) {
    }
}
