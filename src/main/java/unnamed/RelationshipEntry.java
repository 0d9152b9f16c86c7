/*
 * Mutable counterpart: public fields set one by one, with no constructor and no checks.
 */
package unnamed;

/** A relationship of a package part being written: its id, type, target and whether the target is outside the package. */
public class RelationshipEntry {
    public String id;
    public String type;
    public String target;
    public boolean external;
}
