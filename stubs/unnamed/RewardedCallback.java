// Stand-in for the ads SDK's rewarded-ad callback: lets the code compile and run; no ad loads, so it is never used.
package unnamed;

public interface RewardedCallback {
}
