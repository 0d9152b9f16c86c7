/*
 * Single lookup; the key names the stored value to return, boxed as Object.
 */
package unnamed;

/** Reads one stored configuration value by key. */
public interface ValueLoader {
    Object getValue(String key);
}
