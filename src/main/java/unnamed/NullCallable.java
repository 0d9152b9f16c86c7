package unnamed;

import java.util.concurrent.Callable;

/** A reusable {@link Callable} that does nothing and returns {@code null}. */
public final class NullCallable implements Callable<Object> {
    /**
     * The class holds no state, so this one instance can be shared.
     */
    public static final Callable<Object> INSTANCE = new NullCallable();

    @Override
    public Object call() {
        return null;
    }
}
