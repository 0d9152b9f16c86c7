package unnamed;

/** Base of the chainable futures. */
public abstract class ListenableFutureBase<V> extends AbstractFutureBase<V> {
}
