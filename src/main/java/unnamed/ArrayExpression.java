/*
 * An ordered JSON array node: children holds the elements in insertion order, and every output
 * path walks that list front to back. b runs each child's own b with the same generator and
 * provider, between generator.z() and generator.h(). c brackets the children with the type
 * serializer's h and l calls instead. equals and hashCode depend only on the children list, so two
 * arrays with equal elements in the same order match.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArrayExpression
        extends ContainerNode<ArrayExpression>
{
    /**
     * Public and mutable. add is the only path here that swaps null for NullValue.INSTANCE, so
     * elements put in directly can still be null.
     */
    public final List<JsonNode> children = new ArrayList<>();

    public ArrayExpression(JsonNodeFactory nc) {
        super(nc);
    }

    @Override
    public void b(JsonGeneratorBase generator, SerializerProviderBase provider)
    {
        List<JsonNode> c = this.children;
        final int size = c.size();
        generator.z();
        for (int i = 0; i < size; ++i) {
            JsonNode fo = c.get(i);
            if (fo instanceof JsonNode) {
                fo.b(generator, provider);
            }
            else {
                fo.b(generator, provider);
            }
        }
        generator.h();
    }

    @Override
    public void c(JsonGeneratorBase g, SerializerProviderBase provider, TypeSerializerBase typeSer)
    {
        typeSer.h(this, g);
        for (JsonNode n : children) {
            n.b(g, provider);
        }
        typeSer.l(this, g);
    }

    @Override
    public boolean isEmpty(SerializerProviderBase provider) {
        return children.isEmpty();
    }

    @Override
    public Descriptor getType() {
        return Descriptor.ARRAY;
    }

    /**
     * A null argument is stored as NullValue.INSTANCE rather than a Java null, so the array
     * serializes it as a JSON null.
     */
    public ArrayExpression add(JsonNode value)
    {
        if (value == null) {
            value = NullValue.INSTANCE;
        }
        children.add(value);
        return this;
    }

    @Override
    public Iterator<JsonNode> iterator() {
        return children.iterator();
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof ArrayExpression) {
            return children.equals(((ArrayExpression) o).children);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return children.hashCode();
    }

    @Override
    public String toString()
    {
        // Sizes the buffer at 16 chars plus 16 per child to cut regrowth for short elements; for
        // example, 3 children reserve 64.
        StringBuilder builder = new StringBuilder(16 + (children.size() << 4));
        builder.append('[');
        for (int i = 0, len = children.size(); i < len; ++i) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(children.get(i).toString());
        }
        builder.append(']');
        return builder.toString();
    }
}
