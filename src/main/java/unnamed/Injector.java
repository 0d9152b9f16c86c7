package unnamed;

import java.util.Set;

/** A component container: the instance bound to a type, or the set of all instances bound to it. */
public interface Injector {
    <T> T getInstance(Class<T> clazz);

    <T> Set<T> getInstanceSet(Class<T> clazz);

    <T> Binding<T> getBinding(Class<T> clazz);

    <T> Binding<Set<T>> getProvider(Class<T> clazz);
}
