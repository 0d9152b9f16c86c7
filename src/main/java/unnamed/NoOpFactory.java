package unnamed;

import javax.inject.Provider;

public final class NoOpFactory implements Provider<Object> {
    public static final Provider<Object> INSTANCE = new NoOpFactory();

    /** A no-op factory: it makes nothing. */
    @Override
    public Object get() {
        return null;
    }
}
