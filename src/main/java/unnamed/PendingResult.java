package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A result that comes later (a listenable future). */
public interface PendingResult<V> extends ListenableFuture<V> {
}
