// Stand-in for the ads SDK's listenable future (Guava's ListenableFuture): lets the code compile and run.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface ObservableFuture<V> extends com.google.common.util.concurrent.ListenableFuture<V> {
}
