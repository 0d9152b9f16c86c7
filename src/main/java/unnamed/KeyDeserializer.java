/*
 * Subclasses turn one JSON field name into a map key object.
 */
package unnamed;

/** Reads map keys from JSON field names. */
public abstract class KeyDeserializer {
    public abstract Object a(String key, yn2 context);
}
