/*
 * Holds a key and its value in final fields; either may be null.
 */
package unnamed;

/** A key with its value. */
public class KeyValuePair<K, V> {
    public final K key;
    public final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
