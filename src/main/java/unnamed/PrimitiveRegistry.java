/*
 * A key manager whose supported primitive classes come from its factories, with c taken from the
 * first factory.
 */
package unnamed;

import java.util.Set;

/** Manager of a private key type: its primitives are those of its factories, c the first of them. */
public abstract class PrimitiveRegistry<K> extends KeyManagerBase<K> {
    public final Class<?> c;

    public PrimitiveRegistry(Class<K> keyClass, PrimitiveFactoryBase... primitiveFactories) {
        super(keyClass, primitiveFactories);
        // At least one factory is required; an empty array throws ArrayIndexOutOfBoundsException.
        c = primitiveFactories[0].primitiveClass;
    }

    public final Set<Class<?>> d() {
        return factories.keySet();
    }
}
