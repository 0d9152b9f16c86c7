/*
 * Walks a node's children by following first-child and next-sibling links, holding only the node
 * to return next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the children of a node, first to last. */
public class ChildIterator implements Iterator {
    public XmlNodeBase next;

    public ChildIterator(XmlNodeBase parent) {
        this.next = parent.getFirstChild();
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        XmlNodeBase node = next;
        // The sibling is read before the node is returned, so detaching the returned node
        // afterwards does not end the walk early. remove is not supported.
        next = node.getNextSibling();
        return node;
    }
}
