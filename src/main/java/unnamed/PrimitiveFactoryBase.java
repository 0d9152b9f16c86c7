/*
 * Base for factories that turn a key into a primitive, recording the primitive class they produce.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Makes the primitive of one class from a key message. */
public abstract class PrimitiveFactoryBase {
    public final Class<?> primitiveClass;

    public PrimitiveFactoryBase(Class<?> primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public abstract Object createPrimitive(Object key) throws GeneralSecurityException;
}
