/*
 * Registry entry that pairs a primitive registry with a key manager and builds primitive wrappers
 * from the two. The wrapper's third argument is either the registry's own c value or a class the
 * caller passes. It also reports the runtime classes of both held objects and the registry's set
 * of primitive classes from d().
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Set;

public final class KeysetPrimitiveFactory implements PrimitiveRegistryHolder.RegistryEntry {

    public final PrimitiveRegistry keysetHandle;

    public final KeyManagerBase primitiveFactory;

    @Override
    public final Primitive<?> createPrimaryPrimitive() {
        PrimitiveRegistry Content;
        // Arguments are evaluated left to right, so Content is assigned before Content.c is read,
        // and c comes from the same keysetHandle passed first.
        return new PrimitiveWrapper<>(Content = keysetHandle, primitiveFactory, Content.c);
    }

    public KeysetPrimitiveFactory(PrimitiveRegistry handle, KeyManagerBase factory) {
        keysetHandle = handle;
        primitiveFactory = factory;
    }

    @Override
    public final <Q> Primitive<Q> createPrimitive(Class<Q> clazz) throws GeneralSecurityException {
        try {
            return new PrimitiveWrapper<>(keysetHandle, primitiveFactory, clazz);
        }
        catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Primitive type not supported", e);
        }
    }

    @Override
    public final Class<?> getKeysetClass() {
        return keysetHandle.getClass();
    }

    @Override
    public final Set<Class<?>> getPrimitiveClasses() {
        return keysetHandle.d();
    }

    @Override
    public final Class<?> getFactoryClass() {
        return primitiveFactory.getClass();
    }
}
