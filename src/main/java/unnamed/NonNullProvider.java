/*
 * Provider that wraps each AdapterFactory taken from the delegate in a new NullCheckedValue. The
 * module argument is accepted but not kept.
 */
package unnamed;

import javax.inject.Provider;

public final class NonNullProvider implements Provider<Object> {
    public final Provider<AdapterFactory> delegate;

    public NonNullProvider(AdapterModule module, Provider<AdapterFactory> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        AdapterFactory adapterFactory = this.delegate.get();
        NullCheckedValue nullCheckedValue = new NullCheckedValue(adapterFactory);
        // The value here is a newly constructed object, so this check cannot fail.
        Preconditions.checkNotNull(nullCheckedValue, "Cannot return null from a non-@Nullable @Provides method");
        return nullCheckedValue;
    }
}
