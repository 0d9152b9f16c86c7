package unnamed;

import java.lang.reflect.Type;

/**
 * <p>Classname: TypeResolver</p>
 * Resolves a value for a given type.
 */
public interface TypeResolver<T> {

    /**
     * Resolve the type
     *
     * @param type {@link Type}
     * @return T
     */
    T resolve(Type type);
}
