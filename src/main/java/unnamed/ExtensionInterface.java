/*
 * Marker subtype of ArrayType2 that declares no members of its own.
 */
package unnamed;

public interface ExtensionInterface extends ArrayType2 {
}
