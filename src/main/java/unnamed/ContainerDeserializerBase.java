/*
 * Shared base of container deserializers: it keeps the container's type and leaves the content
 * deserializer to subclasses. It also supplies the fallback for input that does not start a
 * container, and the wrapping of a failure on one entry with the place where it happened.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;

/** Base of the deserializers of container types (maps, collections): the container type and its content deserializer. */
public abstract class ContainerDeserializerBase extends ValueDeserializer<Object> {
    public final bo2 containerType;

    protected ContainerDeserializerBase(bo2 containerType) {
        this.containerType = containerType;
    }

    /** The deserializer of the content values. */
    public abstract ValueDeserializer<Object> Q();

    /** Input that is not the container's start: an empty array or string may stand for null, anything else fails. */
    public Object p(JsonParserWrapper parser, yn2 context) {
        // Only an array start and a string get special treatment; any other token goes straight to
        // handleUnexpectedToken with the container's raw class.
        JsonToken token = parser.r();
        if (token == JsonToken.START_ARRAY) {
            if (context.G(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT)) {
                // q0 advances to the next token, so [] yields null, while a non-empty array falls
                // through to the unexpected-token handling.
                if (parser.q0() == JsonToken.END_ARRAY) {
                    return null;
                }
            }
        } else if (token == JsonToken.VALUE_STRING) {
            // trim makes a whitespace-only string such as "  " count as empty.
            if (context.G(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT) && parser.getText().trim().isEmpty()) {
                return null;
            }
        }
        return context.handleUnexpectedToken(containerType.rawClass, parser);
    }

    /** A failure while reading the value of key into container: rethrown with where it happened. */
    public void R(Throwable failure, Object container, String key) {
        // Unwraps every nested reflection layer down to the exception the target itself threw.
        while (failure instanceof InvocationTargetException && failure.getCause() != null) {
            failure = failure.getCause();
        }
        // Errors are rethrown untouched and never wrapped.
        if (failure instanceof Error) {
            throw (Error) failure;
        }
        if (failure instanceof UncheckedIOException) {
            failure = failure.getCause();
        }
        // Example: a failure "bad number" while reading key "age" of a HashMap becomes an
        // IOException with the message bad number (through reference chain:
        // java.util.HashMap["age"]), which keeps the failure as its cause.
        throw new UncheckedIOException(new IOException(failure.getMessage() + " (through reference chain: "
                + container.getClass().getName() + "[\"" + key + "\"])", failure));
    }
}
