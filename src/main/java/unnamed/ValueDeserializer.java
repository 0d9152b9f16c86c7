/*
 * Base for JSON readers: subclasses supply both reads, while by default a JSON null reads as null
 * and an instance is not shared across properties.
 */
package unnamed;

/** Reads values of type T from JSON (jackson's JsonDeserializer). */
public abstract class ValueDeserializer<T> {
    /** Reads a value. */
    public abstract T c(JsonParserWrapper parser, yn2 context);

    /** Reads a value that carries a type id, through the type deserializer. */
    public abstract Object e(JsonParserWrapper parser, yn2 context, iu2 typeDeserializer);

    /** The value a JSON null reads as. */
    public T j(yn2 context) {
        return null;
    }

    /** Whether one instance can serve every property of its type. */
    public boolean m() {
        return false;
    }
}
