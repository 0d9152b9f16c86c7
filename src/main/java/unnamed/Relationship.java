/*
 * Immutable value: all four fields are final and set once in the constructor, with no checks on
 * null or format.
 */
package unnamed;

/** A package relationship: its id, its type URI, its target and whether the target is outside the package. */
public class Relationship {
    public final String id;
    public final String type;
    public final String target;
    public final boolean external;

    public Relationship(String id, String type, String target, boolean external) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.external = external;
    }
}
