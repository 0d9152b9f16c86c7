// Stand-in for the ads SDK's rewarded-ad listener: lets the code compile and run; no rewarded ad plays.
package unnamed;

public interface RewardListener {
    void onRewardGranted(RewardItem reward);

    void onVideoStart();

    void onVideoComplete();
}
