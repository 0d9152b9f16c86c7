// Stand-in for the ads SDK's rewarded-ad load callback: lets the code compile and run; no rewarded ad loads, so it is never called.
package unnamed;

public interface RewardCallback {
}
