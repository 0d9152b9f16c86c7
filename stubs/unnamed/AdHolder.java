// Stand-in for the ads SDK's rewarded-ad adapter holder: lets the code compile and run; no ad loads, so it holds none.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AdHolder extends ResultProducer {
    RewardListener getRewardSource();

    ListenableFuture<?> getLoadFuture();

    AdViewBinder getBinder();
}
