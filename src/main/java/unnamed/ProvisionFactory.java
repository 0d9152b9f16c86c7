package unnamed;

/** A Dagger binding factory: get() provides the bound value. */
public interface ProvisionFactory extends dagger.internal.Factory<Object>, Provider3<Object> {
}
