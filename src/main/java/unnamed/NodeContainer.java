/*
 * Visitable node that owns an ordered list of children. It sets itself as each added child's
 * parent and passes a visitor to every child in insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class NodeContainer extends ReferenceVisitable {

    /**
     * The list is raw; accept casts each element, so only ReferenceVisitable items may be stored.
     */
    public ArrayList children = new ArrayList<>();

    public int addChild(ReferenceVisitable node) {
        if (node == null) {
            throw new IllegalArgumentException("node");
        }

        node.parent = this;
        return ByteUtil2.addItem(children, node);
    }

    @Override
    public void accept(RenderVisitor visitor) {
        for (Iterator iterator = children.iterator(); iterator.hasNext(); ) {
            ReferenceVisitable o = (ReferenceVisitable) iterator.next();
            o.accept(visitor);
        }
    }
}
