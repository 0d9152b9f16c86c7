/*
 * Declares no members and only carries two type parameters for subclasses.
 */
package unnamed;

public abstract class TypeBinding<T, B> {
}
