/*
 * Declares one method whose result is typed Object, so callers cast it.
 */
package unnamed;

/** Loads a key/value map (a Map of String to String). */
public interface MapLoader {
    Object loadMap();
}
