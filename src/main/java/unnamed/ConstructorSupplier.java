/*
 * Creates objects by calling a stored no-argument constructor reflectively on each get. The
 * registry argument is accepted but not kept.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** Makes instances with a no-argument constructor. */
public final class ConstructorSupplier<T> implements ObjectSupplier<T> {
    public final Constructor<? super T> constructor;

    public ConstructorSupplier(TypeAdapterRegistry registry, Constructor<? super T> constructor) {
        this.constructor = constructor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        try {
            // Each call makes a new instance. An abstract class fails with InstantiationException,
            // and an exception thrown by the constructor is unwrapped so that the RuntimeException
            // carries the real cause. An access failure is treated as impossible and raised as an
            // AssertionError.
            return (T) constructor.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
