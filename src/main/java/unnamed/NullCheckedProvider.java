/*
 * Returns AppComponent2.instance.value, failing through Preconditions.checkNotNull when that value
 * is null.
 */
package unnamed;

import javax.inject.Provider;

public final class NullCheckedProvider
        implements Provider<Object> {
    public NullCheckedProvider(ModuleDependency moduleDependency) {
    }

    @Override
    public final Object get() {
        String s = AppComponent2.instance.value;
        Preconditions.checkNotNull(s, "Cannot return null from a non-@Nullable @Provides method");
        return s;
    }
}
