/*
 * Abstract deserialization context: subclasses supply the lookups (m, k), the switches (G) and the
 * injected values (l). The shared methods rebind deserializers and turn input that can't be read
 * into an UncheckedIOException wrapping an IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The context the deserializers run in: finds the deserializers of types, tells which switches are
 * on and reports input that can't be read (a context with no problem handlers fails).
 */
public abstract class yn2 {
    /** The key deserializer of a map key type. */
    public abstract KeyDeserializer m(JavaType type, vn2 property);

    /** The value deserializer of type, made for property. */
    public abstract ValueDeserializer<Object> k(JavaType type, vn2 property);

    /** Whether feature is on. */
    public abstract boolean G(DeserializationFeature feature);

    /** The value injected for the id (for a property of bean, which may be null). */
    public abstract Object l(Object valueId, vn2 property, Object bean);

    /** Makes a deserializer found for another type into one for property (when it can be). */
    public ValueDeserializer<?> w(ValueDeserializer<?> deserializer, vn2 property, JavaType type) {
        // Only deserializers that implement vp2 are rebound to property; any other one comes back
        // exactly as given.
        if (deserializer instanceof vp2) {
            return ((vp2) deserializer).a(this, property);
        }
        return deserializer;
    }

    /** A string that can't be read as a value of type. */
    public Object C(Class<?> type, String value, String message, Object[] args) {
        // This always throws, so callers can end a branch with return ctx.C(...). message is a
        // format string for args, so a literal % in it has to be doubled.
        throw new UncheckedIOException(new IOException("Cannot deserialize value of type `" + type.getName()
                + "` from String \"" + value + "\": " + String.format(message, args)));
    }

    /** Input that doesn't match what is expected. */
    public void L(String message, Object... args) {
        // Even when no args are passed, message still goes through String.format.
        throw new UncheckedIOException(new IOException(String.format(message, args)));
    }

    /** The parser's current token can't be read as a value of type. */
    public Object handleUnexpectedToken(Class<?> type, JsonParserWrapper parser) {
        // Throws in the same way as C, naming the type and the text from parser.r().
        throw new UncheckedIOException(new IOException("Cannot deserialize value of type `" + type.getName()
                + "` from " + parser.r() + " token"));
    }
}
