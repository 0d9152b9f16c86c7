// Stand-in for the ads SDK's rewarded-ad listener binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;

public interface RewardedAdListener extends IInterface {
    void onAdLeftApplication();

    void onRewarded(Request reward);

    void onAdClosed();

    void onAdFailedToLoad(int code);

    void onAdLoaded();

    void onAdStarted();

    void onRewardedVideoCompleted();

    void onAdOpened();
}
