package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Members are kept in insertion order, so output lists keys in the order they were added.
 */
public class JsonObject extends ContainerNode<JsonObject> {
    public final Map<String, JsonNode> entries = new LinkedHashMap<String, JsonNode>();

    public JsonObject(JsonNodeFactory jsonNodeFactory) {
        super(jsonNodeFactory);
    }

    @Override
    public JsonNodeType getNodeType() {
        return JsonNodeType.OBJECT;
    }

    @Override
    public boolean isEmpty(SerializerProvider provider) {
        return entries.isEmpty();
    }

    @Override
    public Iterator<JsonNode> elements() {
        return entries.values().iterator();
    }

    @Override
    public void serialize(JsonGenerator generator, SerializerProvider provider) {
        // When the provider disables WRITE_EMPTY_JSON_ARRAYS, members holding empty arrays are
        // dropped together with their key. A null provider writes every member.
        boolean omitEmptyArrays = provider != null && !provider.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);

        generator.D(this);
        for (Map.Entry<String, JsonNode> entry : entries.entrySet()) {
            // Assumes every stored value is a BaseJsonNode.
            BaseJsonNode value = (BaseJsonNode) entry.getValue();
            if (omitEmptyArrays
                    && (value.getNodeType() == JsonNodeType.ARRAY)
                    && value.isEmpty(provider)) {
                continue;
            }
            generator.k(entry.getKey());
            value.serialize(generator, provider);
        }
        generator.i();
    }

    @Override
    public void serializeWithType(JsonGenerator generator, SerializerProvider provider, TypeSerializer typeSerializer) {
        boolean omitEmptyArrays = provider != null && !provider.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);

        typeSerializer.i(this, generator);
        for (Map.Entry<String, JsonNode> entry : entries.entrySet()) {
            BaseJsonNode value = (BaseJsonNode) entry.getValue();
            if (omitEmptyArrays
                    && (value.getNodeType() == JsonNodeType.ARRAY)
                    && value.isEmpty(provider)) {
                continue;
            }
            generator.k(entry.getKey());
            value.serialize(generator, provider);
        }
        typeSerializer.m(this, generator);
    }

    @Override
    public boolean equals(Object o) {
        // Compares members by map equality, so insertion order does not matter.
        if (o == this) return true;
        if (o == null) return false;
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
        // Reserves about 16 characters per member plus 32. Three members give 80.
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
            CharTypes.appendQuoted(sb, key);
            sb.append('"');
            sb.append(':');
            sb.append(entry.getValue().toString());
        }
        sb.append('}');
        return sb.toString();
    }
}
