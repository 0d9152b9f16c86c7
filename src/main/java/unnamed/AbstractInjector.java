/*
 * Resolves instances through bindings and returns null when there is no binding; sets come
 * straight from the class's provider instead.
 */
package unnamed;

import java.util.Set;

public abstract class AbstractInjector implements Injector {

    @Override
    public <T> T getInstance(Class<T> clazz) {
        final Binding<T> result = getBinding(clazz);
        if (result == null) { return null; }

        return result.get();
    }

    @Override
    public <T> Set<T> getInstanceSet(Class<T> clazz) {
        return getProvider(clazz).get();
    }
}
