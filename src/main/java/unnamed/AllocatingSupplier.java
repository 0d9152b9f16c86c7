/*
 * An ObjectSupplier that allocates rawType through Gson's UnsafeAllocator, so no constructor or
 * field initializer runs.
 */
package unnamed;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Type;

/** Makes instances without running a constructor, for types that have no no-argument one. */
public final class AllocatingSupplier<T> implements ObjectSupplier<T> {
    public final Class<? super T> rawType;
    public final Type type;

    public AllocatingSupplier(TypeAdapterRegistry registry, Class<? super T> rawType, Type type) {
        this.rawType = rawType;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        try {
            return (T) UnsafeAllocator.INSTANCE.newInstance(rawType);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + type
                    + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }
}
