package unnamed;

public final class ProvidedInstanceFactory implements Provider2 {
    @Override
    public final Object get() {
        return new ProvidedInstance();
    }
}
