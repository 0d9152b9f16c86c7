/*
 * Pairs a node with a layoutValid flag, which starts false because the constructor never sets it.
 */
package unnamed;

/** Styling bound to a node; a change of style clears layoutValid so the node is laid out again. */
public class StyledNode {
    public final BaseNode node;
    public boolean layoutValid;

    public StyledNode(BaseNode node) {
        this.node = node;
    }
}
