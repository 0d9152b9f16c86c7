/*
 * An empty abstract base with two type parameters and no members.
 */
package unnamed;

public abstract class GenericBase<T, B> {

}
