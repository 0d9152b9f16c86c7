/*
 * Copies document tree nodes: cloneNode makes a fresh node and copyInto fills it, recursing into
 * the children when deep is set.
 */
package unnamed;

import java.util.ArrayList;

/** A node of a document tree: the kind of node it is (its descriptor) and its child nodes. */
public class BaseNode {
    public String descriptor;
    public ArrayList<BaseNode> children = new ArrayList<>();

    public BaseNode cloneNode(boolean deep) {
        // The copy is always a plain BaseNode, whatever the class of this node.
        BaseNode node = new BaseNode();
        copyInto(node, deep);
        return node;
    }

    /** Gives target this node's descriptor and, when deep, copies of the children. */
    public void copyInto(BaseNode target, boolean deep) {
        target.descriptor = descriptor;
        // A shallow clone gets an empty child list rather than this node's children.
        if (deep) {
            for (BaseNode child : children) {
                target.children.add(child.cloneNode(true));
            }
        }
    }

    /** The node type; a plain node is 0. */
    public int type() {
        return 0;
    }
}
