package unnamed;

public final class NoOpFactory implements InstanceFactory {
    public static final InstanceFactory INSTANCE = new NoOpFactory();

    /** A no-op factory: it makes nothing. */
    @Override
    public Object get() {
        return null;
    }
}
