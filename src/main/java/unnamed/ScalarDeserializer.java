package unnamed;

/** Base of the deserializers of scalar values read from a single token. */
public abstract class ScalarDeserializer<T> {
    public final Class<?> valueClass;

    protected ScalarDeserializer(Class<?> valueClass) {
        this.valueClass = valueClass;
    }

    public abstract T createValue(InputInstance in, DeserializationContext context);

    /** The boolean the current token stands for: true/false, null as false, or the text "true"/"false". */
    public boolean parseBoolean(InputInstance in, DeserializationContext context) {
        JsonToken2 token = in.currentToken();
        if (token == JsonToken2.VALUE_TRUE) {
            return true;
        }
        if (token == JsonToken2.VALUE_FALSE || token == JsonToken2.VALUE_NULL) {
            return false;
        }
        if (token == JsonToken2.VALUE_STRING) {
            String text = in.getText().trim();
            if ("true".equals(text) || "True".equals(text)) {
                return true;
            }
            if ("false".equals(text) || "False".equals(text) || text.isEmpty()) {
                return false;
            }
            throw new IllegalArgumentException("Cannot deserialize value of type boolean from String \"" + text
                    + "\": only \"true\" or \"false\" recognized");
        }
        throw new IllegalArgumentException("Cannot deserialize value of type boolean from " + token);
    }
}
