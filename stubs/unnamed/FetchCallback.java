// Stand-in for the ads SDK's rewarded-ad fetch callback (told when the load is done): lets the code compile and run; no rewarded ad loads, so it has nothing to report.
package unnamed;

public final class FetchCallback implements RewardCallback {
    public void onDone() {
    }
}
