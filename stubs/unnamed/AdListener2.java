// Stand-in for the ads SDK's mediation adapter listener (binder interface: the adapter's ad events): lets the code compile and run; no mediation adapter loads an ad, so none is called.
package unnamed;

import android.os.Bundle;

public interface AdListener2 {
    void onAdFailed(AdError adError);

    void onErrorCode(int code, String message);

    void onDismissed();

    void onCreate(Bundle bundle);

    void onStatusChanged(int status);

    void onStart();

    void onPause();

    void onProgress(int progress);

    void onResume();

    void onUrlChanged(String url);

    void onOpen(String url);

    void onEvent(AdEvent event);

    void onStop();

    void onFailed(AdError adError);

    void onClosed();

    void onDestroy();

    void onRefresh();

    void onAdLoaded(LoadedAd loadedAd);

    void onAdShown();

    void onAdClicked(ClickDetails clickDetails);

    void onAppEvent(String name, String data);

    void onReward(RewardInfo rewardInfo, String type);

    void onFinished();

    void onLeave();
}
