package unnamed;

/** A future completed from outside by set or setException, also listenable as an ObservableFuture. */
public final class SettableResult<V> extends ResultFuture<V> implements ObservableFuture<V> {
}
