/*
 * Pairs a private key manager with its public one for a single primitive class.
 */
package unnamed;

/** The key manager of a private key type with its public one, serving primitives of class P. */
public final class PrimitiveWrapper<P> implements Primitive<P> {
    public final PrimitiveRegistry<?> privateManager;
    public final KeyManagerBase<?> publicManager;
    public final Class<P> primitiveClass;

    public PrimitiveWrapper(PrimitiveRegistry<?> privateManager, KeyManagerBase<?> publicManager, Class<P> primitiveClass) {
        // d() holds the primitive classes the private manager's factories cover. A class outside
        // it throws IllegalArgumentException naming both classes, and no field is set. The public
        // manager is not checked.
        if (!privateManager.d().contains(primitiveClass)) {
            throw new IllegalArgumentException(String.format("%s does not support primitive class %s",
                    privateManager.getClass().getName(), primitiveClass.getName()));
        }
        this.privateManager = privateManager;
        this.publicManager = publicManager;
        this.primitiveClass = primitiveClass;
    }
}
