/*
 * Wraps a ListenableFuture as a ChainableFuture and links the two in the constructor, so the
 * result follows the delegate from creation on.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A chainable future that completes as the given future does. */
public final class ForwardingChainableFuture<V> extends ChainableFuture<V> {
    public ForwardingChainableFuture(ListenableFuture<V> delegate) {
        setFrom(delegate);
    }
}
