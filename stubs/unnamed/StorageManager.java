// Stand-in for the ads SDK's offline-signal store refresher: lets the code compile and run; its refresh fetches nothing and completes empty.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Provider;

public class StorageManager {
    public StorageManager(Object... parts) {
    }

    public final Provider<ListenableFuture<Object>> futureSupplier = () -> FutureUtils.immediateFuture(null);
}
