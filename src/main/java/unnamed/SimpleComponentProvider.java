package unnamed;

public final class SimpleComponentProvider implements Provider2 {

    @Override
    public final Object get() {
        // Each call returns a new SimpleComponent; nothing is cached.
        return new SimpleComponent();
    }

}
