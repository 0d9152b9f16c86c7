// Stand-in for the ads SDK's ad source (says whether it serves a response, then loads the ad from it): lets the code compile and run; no ad response arrives, so none loads.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface SourceSupplier<T> {
    boolean isEligible(ResultPair result, AppSettings settings);

    ListenableFuture<T> loadAd(ResultPair result, AppSettings settings);
}
