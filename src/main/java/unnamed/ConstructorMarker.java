/*
 * Has no instances: the private constructor leaves null as its only value.
 */
package unnamed;

/** Marks a synthetic constructor apart from the ordinary one with the same leading parameters; always passed as null. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
