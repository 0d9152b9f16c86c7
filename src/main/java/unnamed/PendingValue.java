package unnamed;

/** A value that comes later (a listenable future). */
public interface PendingValue<V> extends ListenableFuture<V> {
}
