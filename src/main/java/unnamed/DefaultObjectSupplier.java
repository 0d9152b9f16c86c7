package unnamed;

/** {@link ObjectSupplier} which returns a new {@link MutableObjectHolder}. */
public class DefaultObjectSupplier implements ObjectSupplier {

    /**
     * The registry argument is not kept.
     */
    public DefaultObjectSupplier(TypeAdapterRegistry typeAdapterRegistry) {
    }

    /**
     * Each call returns a new holder, never a shared one.
     */
    @Override
    public Object get() {
        return new MutableObjectHolder<Object>();
    }
}
