/*
 * Gives messages an extension point; Extension is only a typed marker with no members.
 */
package unnamed;

/** A message that can carry extension fields; Extension describes one such field. */
public abstract class ExtendableMessage {
    public static class Extension<ContainingType, Type> {
    }
}
