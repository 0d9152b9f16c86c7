/*
 * Base of array and object nodes: it keeps the factory they were made with and lets them be
 * iterated, with elements() and iterator() each defined through the other. Its text value is
 * always empty.
 */
package unnamed;

import java.util.Iterator;

/** A JSON tree node that holds other nodes (array or object), made by a node factory. */
public abstract class ContainerNode<T extends ContainerNode<T>> extends AbstractVisitableNode implements Iterable<JsonNode> {
    public final JsonNodeFactory nodeFactory;

    protected ContainerNode(JsonNodeFactory nodeFactory) {
        this.nodeFactory = nodeFactory;
    }

    /** The child nodes, in order; a container overrides this or iterator(). */
    public Iterator<JsonNode> elements() {
        return iterator();
    }

    @Override
    public Iterator<JsonNode> iterator() {
        // Lets a container be used directly in a for-each loop over its children.
        return elements();
    }

    /** A container has no text value of its own. */
    @Override
    public String asString() {
        return "";
    }
}
