package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A value that comes later (a listenable future). */
public interface PendingValue<V> extends ListenableFuture<V> {
}
