package unnamed;

import java.security.GeneralSecurityException;
import java.util.Set;

/** The registry of key managers. */
public final class PrimitiveRegistryHolder {
    /** A registered key manager (with its public one, for private key types). */
    public interface RegistryEntry {
        Primitive<?> createPrimaryPrimitive();

        <Q> Primitive<Q> createPrimitive(Class<Q> primitiveClass) throws GeneralSecurityException;

        Class<?> getKeysetClass();

        Set<Class<?>> getPrimitiveClasses();

        Class<?> getFactoryClass();
    }
}
