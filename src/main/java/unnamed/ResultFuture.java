/*
 * Makes the completing methods of ChainableFuture public, with fail as another name for
 * setException.
 */
package unnamed;

/** A future completed from outside. */
public class ResultFuture<V> extends ChainableFuture<V> {
    @Override
    public boolean set(V value) {
        // The parent's return value is passed through unchanged.
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }

    public final boolean fail(Throwable failure) {
        return setException(failure);
    }
}
