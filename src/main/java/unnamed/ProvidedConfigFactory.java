/*
 * Hands out the ProvidedConfig from its provider on each get, asking the provider every time with
 * no caching of its own, and passing the value through Checks.checkNotNull with the null-provides
 * message before returning it.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidedConfigFactory implements Provider<Object> {
    public final BaseComponentBuilder module;
    public final Provider<ProvidedConfig> provider;

    public ProvidedConfigFactory(BaseComponentBuilder module, Provider<ProvidedConfig> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        ProvidedConfig value = this.provider.get();
        Checks.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
