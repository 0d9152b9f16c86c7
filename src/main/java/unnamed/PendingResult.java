package unnamed;

/** A result that comes later (a listenable future). */
public interface PendingResult<V> extends ListenableFuture<V> {
}
