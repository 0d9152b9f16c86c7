package unnamed;

import javax.inject.Provider;

/*
Provides the module's value, never returning a null value
*/
public final class NonNullProvidesFactory implements Provider<Object> {
    public final BaseComponentBuilder module;

    public NonNullProvidesFactory(final BaseComponentBuilder baseComponentBuilder) {
        this.module = baseComponentBuilder;
    }

    // Throws if the value is null
    @Override
    public final Object get() {
        // The module value is read on every call; nothing is cached.
        final Object sentry = this.module.value;
        Preconditions.checkNotNull(sentry, "Cannot return null from a non-@Nullable @Provides method");
        return sentry;
    }
}
