/*
 * Subtype of ResourceProvider that adds no members of its own.
 */
package unnamed;

public interface ExtendedPolicy extends ResourceProvider {
}
