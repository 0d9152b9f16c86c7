/*
 * Declares an empty final generic class with type parameters K and V.
 */
package unnamed;

public final class MapBuilder<K, V> {}
