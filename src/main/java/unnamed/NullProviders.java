/*
 * A stateless singleton Provider whose get always returns null, so INSTANCE can be shared by every
 * such binding.
 */
package unnamed;

import javax.inject.Provider;

/** Provides the absent (null) value of an optional binding. */
public final class NullProviders implements Provider<Object> {
    public static final NullProviders INSTANCE = new NullProviders();

    @Override
    public final Object get() {
        return null;
    }
}
