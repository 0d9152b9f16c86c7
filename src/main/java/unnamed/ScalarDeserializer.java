/*
 * Shared base for scalar deserializers. Subclasses build the value in createValue. The helpers
 * read the current token of an InputInstance as a string or a boolean, hand typed values to a
 * TypeDeserializer, and raise the error for an unwrapped array. valueClass names the target type
 * in that error's message.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;

/** Base of the deserializers of scalar values read from a single token. */
public abstract class ScalarDeserializer<T> {
    public final Class<?> valueClass;

    protected ScalarDeserializer(Class<?> valueClass) {
        this.valueClass = valueClass;
    }

    public abstract T createValue(InputInstance in, DeserializationContext context);

    /** Reads a value that carries a type id, through the type deserializer. */
    public Object readWithType(InputInstance in, DeserializationContext context, TypeDeserializer typeDeserializer) {
        return typeDeserializer.deserializeTypedFromAny(in, context);
    }

    /** Whether one instance can serve every property of the type. */
    public boolean isCacheable() {
        // False in the base class, so an instance is not shared across properties unless a
        // subclass overrides this.
        return false;
    }

    /** The current scalar token as a string (what a string property reads). */
    public String readString(InputInstance in, DeserializationContext context) {
        String text = in.getValueAsString();
        // When the token has no string form, the context's handleUnexpectedToken supplies the
        // result, which is cast to String.
        return text != null ? text : (String) context.handleUnexpectedToken(String.class, in);
    }

    /** A single value unwrapped from an array was not followed by the end of the array: fails. */
    public void failMissingEndArray(InputInstance in, DeserializationContext context) {
        // The IOException-based error is wrapped in UncheckedIOException, so the method declares
        // no throws clause.
        throw new java.io.UncheckedIOException(new BaseSession(in, "Attempted to unwrap '" + valueClass.getName()
                + "' value from an array (with `DeserializationFeature.UNWRAP_SINGLE_VALUE_ARRAYS`) but it contains more than one value"));
    }

    /** The boolean the current token stands for: true/false, null as false, or the text "true"/"false". */
    public boolean parseBoolean(InputInstance in, DeserializationContext context) {
        JsonToken token = in.currentToken();
        if (token == JsonToken.VALUE_TRUE) {
            return true;
        }
        // A JSON null reads as false rather than failing.
        if (token == JsonToken.VALUE_FALSE || token == JsonToken.VALUE_NULL) {
            return false;
        }
        if (token == JsonToken.VALUE_STRING) {
            // Surrounding whitespace is trimmed first, so " True " gives true.
            String text = in.getText().trim();
            if ("true".equals(text) || "True".equals(text)) {
                return true;
            }
            // Only the lower-case and capitalized spellings match, so "TRUE" falls through and
            // throws. An empty or all-blank string counts as false.
            if ("false".equals(text) || "False".equals(text) || text.isEmpty()) {
                return false;
            }
            throw new IllegalArgumentException("Cannot deserialize value of type boolean from String \"" + text
                    + "\": only \"true\" or \"false\" recognized");
        }
        // Numbers, arrays, objects and every other token fail here, so 1 and 0 are not read as
        // booleans.
        throw new IllegalArgumentException("Cannot deserialize value of type boolean from " + token);
    }
}
