/*
 * On every get call, takes a string from the injected provider and returns it wrapped in a new
 * StringValue, checked against null with a non-nullable provides message.
 */
package unnamed;

import javax.inject.Provider;

public final class StringProviderFactory implements Provider<Object> {
    public final Provider<String> stringProvider;

    public StringProviderFactory( Provider<String> provider ) {
        this.stringProvider = provider;
    }

    @Override
    public final Object get() {
        String pojo = this.stringProvider.get();
        StringValue pojoProvider = new StringValue(pojo);
        Preconditions.checkNotNull(pojoProvider, "Cannot return null from a non-@Nullable @Provides method");
        return pojoProvider;
    }
}
