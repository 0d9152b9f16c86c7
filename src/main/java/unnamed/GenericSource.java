/*
 * Marker interface adding a type parameter T to BaseSource, with no members of its own.
 */
package unnamed;

public interface GenericSource<T> extends BaseSource {
}
