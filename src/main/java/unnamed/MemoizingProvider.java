package unnamed;

import com.google.common.base.Supplier;

/** Supplies the one instance it was given. */
public final class MemoizingProvider<T> implements Supplier<T> {
    public final T instance;

    public MemoizingProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
