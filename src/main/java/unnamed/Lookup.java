/*
 * A marker interface with no methods for lookup types to implement.
 */
package unnamed;

public interface Lookup {
}
