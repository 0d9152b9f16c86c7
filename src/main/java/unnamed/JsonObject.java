/*
 * Stores a JSON object node as a map from field name to child node and writes it out in insertion
 * order. b wraps the entries in generator.D and generator.i calls, and c wraps them in the type
 * serializer's i and m calls. In both, each kept entry is written as generator.k with the key,
 * followed by the child's own b. equals and hashCode delegate to the map, and toString builds
 * compact JSON text by hand.
 */
package unnamed;

import com.fasterxml.jackson.core.io.CharTypes;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonObject extends ContainerNode<JsonObject> {
    /**
     * Iteration follows insertion order, but map equality ignores order, so two objects with the
     * same fields in a different order are equal.
     */
    public final Map<String, JsonNode> entries = new LinkedHashMap<String, JsonNode>();

    public JsonObject(JsonNodeFactory jsonNodeFactory) {
        super(jsonNodeFactory);
    }

    @Override
    public Descriptor getType() {
        return Descriptor.OBJECT;
    }

    @Override
    public boolean isEmpty(SerializerProviderBase provider) {
        return entries.isEmpty();
    }

    @Override
    public Iterator<JsonNode> elements() {
        return entries.values().iterator();
    }

    @Override
    public void b(JsonGeneratorBase generator, SerializerProviderBase provider) {
        // Empty array children are dropped, key included, only when a provider is present and its
        // z check for WRITE_EMPTY_JSON_ARRAYS returns false. With a null provider every entry is
        // written.
        boolean omitEmptyArrays = provider != null && !provider.z(ro2.WRITE_EMPTY_JSON_ARRAYS);

        generator.D(this);
        for (Map.Entry<String, JsonNode> entry : entries.entrySet()) {
            JsonNode value = entry.getValue();
            if (omitEmptyArrays
                    && (value.getType() == Descriptor.ARRAY)
                    && value.isEmpty(provider)) {
                continue;
            }
            generator.k(entry.getKey());
            value.b(generator, provider);
        }
        generator.i();
    }

    @Override
    public void c(JsonGeneratorBase generator, SerializerProviderBase provider, TypeSerializerBase typeSerializer) {
        boolean omitEmptyArrays = provider != null && !provider.z(ro2.WRITE_EMPTY_JSON_ARRAYS);

        // Children are still written with plain b, so only this node goes through the type
        // serializer.
        typeSerializer.i(this, generator);
        for (Map.Entry<String, JsonNode> entry : entries.entrySet()) {
            JsonNode value = entry.getValue();
            if (omitEmptyArrays
                    && (value.getType() == Descriptor.ARRAY)
                    && value.isEmpty(provider)) {
                continue;
            }
            generator.k(entry.getKey());
            value.b(generator, provider);
        }
        typeSerializer.m(this, generator);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        // The test uses instanceof, so a subclass instance with the same entries also counts as
        // equal.
        if (o instanceof JsonObject) {
            JsonObject other = (JsonObject) o;
            return entries.equals(other.entries);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Capacity guess of 16 characters per entry plus 32, e.g. 80 for three entries. It only
        // sizes the buffer.
        StringBuilder sb = new StringBuilder((entries.size() << 4) + 32);
        sb.append('{');
        int count = 0;
        for (Map.Entry<String, JsonNode> entry : entries.entrySet()) {
            if (count > 0) {
                sb.append(',');
            }
            ++count;
            String key = entry.getKey();
            sb.append('"');
            // Keys are escaped by Jackson's CharTypes, while values are appended through their own
            // toString.
            CharTypes.appendQuoted(sb, key);
            sb.append('"');
            sb.append(':');
            sb.append(entry.getValue().toString());
        }
        sb.append('}');
        return sb.toString();
    }
}
