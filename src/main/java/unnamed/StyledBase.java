/*
 * Holds the node an attribute set belongs to; the owner is fixed at construction.
 */
package unnamed;

/** The attributes of a node, made on first use and bound to that node. */
public class StyledBase {
    public final BaseNode owner;

    public StyledBase(BaseNode owner) {
        this.owner = owner;
    }
}
