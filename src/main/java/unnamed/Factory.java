package unnamed;

/** A Dagger binding factory: get() provides the bound value. */
public interface Factory extends dagger.internal.Factory<Object>, Provider3<Object> {
}
