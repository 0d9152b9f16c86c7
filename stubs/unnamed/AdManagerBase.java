// Stand-in for the ads SDK's ad manager binder interface (load, show and listen to an ad): lets the code compile and run; no ad is loaded or shown.
package unnamed;

import android.os.Bundle;

public abstract class AdManagerBase {
    public abstract void setAdListenerAdapter(AdLoaderListener listener);

    public abstract Bundle getAdMetadata();

    public abstract void setAdCloseListener(AdCloseListener adCloseListener);

    public abstract void resume();

    public abstract void recordImpression();

    public abstract void setAppEventSink(AppEventSink appEventSink);

    public abstract void setImmersiveMode(boolean isImmersiveModeEnabled);

    public abstract void setDeveloperListener(DeveloperListener developerListener);

    public abstract String getMediationAdapterClassName();

    public abstract boolean isLoading();

    public abstract void setVideoPlaybackCallback(VideoPlaybackCallback videoPlaybackCallback);

    public abstract String getAdUnitId();

    public abstract AdLoaderListener getAdLoaderListener();

    public abstract boolean loadAd(AdEvent adEvent);

    public abstract void setRewardedCallback(RewardedCallback rewardedCallback);

    public abstract void setFullScreenCallback(FullScreenCallback fullScreenCallback);

    public abstract void setUserId(String userId);

    public abstract String getAdResponseId();

    public abstract void setAdClickListener(ObjectWrapper wrapper);

    public abstract void setDisplayCallback(AppEventListener displayCallback);

    public abstract void setAdEventListener(AdEventListener adEventListener);

    public abstract void setVideoListener(VideoListener videoListener);

    public abstract void destroy();

    public abstract void setAdDisplayListener(AdConfig adDisplayListener);

    public abstract AdEventListener getAdEventListener();

    public abstract VideoController getVideoController();

    public abstract AppEventListener getDisplayCallback();

    public abstract void setCustomData(String customData);

    public abstract boolean isReady();

    public abstract void setInterstitialListener(InterstitialListener interstitialListener);

    public abstract AdResponse2 getPlayer();

    public abstract void clearCallbacks();

    public abstract ObjectWrapper getAdClickListener();

    public abstract void pause();

    public abstract void loadAdWithCallbacks(AdEvent adEvent, LoadCallback callbacks);

    public abstract void setBannerListener(BannerListener bannerListener);

    public abstract void showInterstitial();

    public abstract void attachAdWithUrl(AdContent content, String url);

    public abstract void setAdRequestListener(ServiceCallback adRequestListener);

    public abstract void setMuted(boolean isMuted);

    public abstract void setAdSizeListener(AdListener adSizeListener);
}
