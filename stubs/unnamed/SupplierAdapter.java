// Stand-in for the ads SDK's ad source that maps another source's ad: lets the code compile and run; no ad loads.
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListenableFuture;

public final class SupplierAdapter<T> implements SourceSupplier<T> {
    public final SourceSupplier<?> source;
    public final ObjectFunction mapper;

    public SupplierAdapter(SourceSupplier<?> source, ObjectFunction mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean isEligible(ResultPair result, AppSettings settings) {
        return source.isEligible(result, settings);
    }

    @Override
    public ListenableFuture<T> loadAd(ResultPair result, AppSettings settings) {
        return FutureUtils.transform((ListenableFuture<Object>) source.loadAd(result, settings), mapper, MoreExecutors.directExecutor());
    }
}
