package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON array node whose children keep insertion order. equals and hashCode delegate to the child
 * list, so two arrays are equal when their elements are equal in the same order.
 */
public class ArrayExpression
        extends JsonValue<ArrayExpression>
{
    public final List<JsonNodeBase> children = new ArrayList<>();

    public ArrayExpression(JsonNodeFactory nc) {
        super(nc);
    }

    @Override
    public void serialize(JsonGenerator generator, SerializerProvider provider)
    {
        List<JsonNodeBase> c = this.children;
        final int size = c.size();
        generator.writeStartArray();
        for (int i = 0; i < size; ++i) {
            AbstractElement fo = c.get(i);
            if (fo instanceof JsonElement) {
                ((JsonElement) fo).serialize(generator, provider);
            }
            else {
                fo.serialize(generator, provider);
            }
        }
        generator.writeEndArray();
    }

    @Override
    public void acceptVisitor(JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer)
    {
        typeSer.writeArrayPrefix(this, g);
        for (JsonNodeBase n : children) {
            ((JsonElement) n).serialize(g, provider);
        }
        typeSer.writeArraySuffix(this, g);
    }

    @Override
    public boolean isEmpty(SerializerProvider provider) {
        return children.isEmpty();
    }

    @Override
    public JsonType getKind() {
        return JsonType.ARRAY;
    }

    /**
     * A null argument is stored as NullValue.instance rather than a Java null, so the array
     * serializes it as a JSON null.
     */
    public ArrayExpression add(JsonNodeBase value)
    {
        if (value == null) {
            value = NullValue.instance;
        }
        children.add(value);
        return this;
    }

    @Override
    public Iterator<JsonNodeBase> iterator() {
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
        // Capacity is a guess of 16 characters per element plus 16, for example 64 for three
        // elements.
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
