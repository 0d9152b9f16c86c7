package unnamed;

public final class NoOpFactory implements InstanceFactory {
    public static final InstanceFactory INSTANCE = new NoOpFactory();
}
