package unnamed;

public final class InstanceSupplier implements Provider2 {
    @Override
    public final Object get() {
        // Every call builds a new Instance; nothing is cached or shared.
        return new Instance();
    }
}
