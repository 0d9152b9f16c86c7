package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/** A future completed from outside by set or setException (Guava's AbstractFuture does the work). */
public final class SettableResult<V> extends AbstractFuture<V> implements ObservableFuture<V> {
    @Override
    public final boolean set(V value) {
        return super.set(value);
    }

    @Override
    public final boolean setException(Throwable error) {
        return super.setException(error);
    }
}
