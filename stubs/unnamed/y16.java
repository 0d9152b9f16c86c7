// Stand-in for the ads SDK's signal source: lets the code compile and run; no signal is collected.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface y16<T> {
    ListenableFuture<T> a();
}
