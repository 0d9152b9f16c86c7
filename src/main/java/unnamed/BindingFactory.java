package unnamed;

/** A Dagger binding factory: get() provides the bound value. */
public interface BindingFactory extends dagger.internal.Factory<Object> {
}
