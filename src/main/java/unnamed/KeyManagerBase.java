/*
 * Base for per-key-type managers: subclasses name the type, validate and parse keys and supply a
 * key factory, while the constructor indexes the given primitive factories by the primitive class
 * each one makes.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Manages one key type (key messages of class K): checks and parses keys and makes primitives of them. */
public abstract class KeyManagerBase<K> {
    public final Class<K> keyClass;
    public final Map<Class<?>, PrimitiveFactoryBase> factories = new LinkedHashMap<>();

    public KeyManagerBase(Class<K> keyClass, PrimitiveFactoryBase... primitiveFactories) {
        this.keyClass = keyClass;
        for (PrimitiveFactoryBase factory : primitiveFactories) {
            // put returns the previous entry, so a second factory for the same class throws;
            // LinkedHashMap keeps the argument order.
            if (factories.put(factory.primitiveClass, factory) != null) {
                throw new IllegalArgumentException("duplicate factories for primitive " + factory.primitiveClass.getName());
            }
        }
    }

    public abstract String getKeyType();

    public abstract KeyTypeEnum.Category keyMaterialType();

    public abstract void validateKey(ConfigSource2 key) throws GeneralSecurityException;

    public abstract ConfigSource2 parseKey(ByteInput bytes);

    public abstract KeyFactory<?, K> keyFactory();
}
