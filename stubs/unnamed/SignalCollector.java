// Stand-in for the ads SDK's signal collector: lets the code compile and run; no signal is collected.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface SignalCollector<T> {
    /** Adds the collected signals to target once they are in. */
    ListenableFuture<T> collect(T target);
}
