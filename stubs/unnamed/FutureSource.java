// Stand-in for the ads SDK's future of a loaded ad's session: lets the code compile and run; no ad is loaded.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureSource<T> extends ListenableFuture<T> {
}
