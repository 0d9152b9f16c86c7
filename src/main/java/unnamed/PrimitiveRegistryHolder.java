/*
 * Keeps two process-wide registries in static HashMaps: key managers by key type and wrappers by
 * primitive class. Both registration methods are synchronized on the class, so each check and its
 * put happen together. Registering the same class again replaces the stored instance. A different
 * class for an already registered key throws GeneralSecurityException and leaves the map
 * unchanged.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The registry of key managers (by key type) and of the wrappers of keyset primitives (by primitive class). */
public final class PrimitiveRegistryHolder {
    public static final Map<String, KeyManagerBase<?>> keyManagers = new HashMap<>();
    public static final Map<Class<?>, KeyManager> wrappers = new HashMap<>();

    /** A key type may be registered again only with the same manager class. */
    public static synchronized void register(KeyManagerBase<?> manager) throws GeneralSecurityException {
        KeyManagerBase<?> registered = keyManagers.get(manager.getKeyType());
        // Exact runtime classes are compared, so even a subclass of the registered manager counts
        // as different.
        if (registered != null && registered.getClass() != manager.getClass()) {
            throw new GeneralSecurityException(String.format("typeUrl (%s) is already registered with %s, cannot be re-registered with %s",
                    manager.getKeyType(), registered.getClass().getName(), manager.getClass().getName()));
        }
        // The put runs even when a manager of the same class is present, so the newest instance
        // wins.
        keyManagers.put(manager.getKeyType(), manager);
    }

    public static synchronized void registerWrapper(KeyManager wrapper) throws GeneralSecurityException {
        KeyManager registered = wrappers.get(wrapper.getPrimitiveClass());
        if (registered != null && registered.getClass() != wrapper.getClass()) {
            throw new GeneralSecurityException(String.format("primitive class %s is already wrapped by %s, cannot be re-registered with %s",
                    wrapper.getPrimitiveClass().getName(), registered.getClass().getName(), wrapper.getClass().getName()));
        }
        // As with managers, a wrapper of the same class replaces the earlier instance.
        wrappers.put(wrapper.getPrimitiveClass(), wrapper);
    }
    /** A registered key manager (with its public one, for private key types). */
    public interface RegistryEntry {
        Primitive<?> createPrimaryPrimitive();

        <Q> Primitive<Q> createPrimitive(Class<Q> primitiveClass) throws GeneralSecurityException;

        Class<?> getKeysetClass();

        Set<Class<?>> getPrimitiveClasses();

        Class<?> getFactoryClass();
    }
}
