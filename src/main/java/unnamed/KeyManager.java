/*
 * Implementations combine a keyset's primitives and report the primitive class they serve.
 */
package unnamed;

/** Wraps a keyset's primitives into one primitive of the class it serves. */
public interface KeyManager {
    Object wrap(KeyHandle key);

    Class<?> getPrimitiveClass();

    Class<?> getOpaqueKeyData();
}
