package unnamed;

/** Reads a polymorphic value: finds its type from the type id in the input, then reads it. */
public abstract class iu2 {
    /** The same type deserializer for another property. */
    public abstract iu2 f(vn2 property);

    /** Reads a value written as a JSON object with its type id. */
    public abstract Object d(JsonParserWrapper parser, yn2 context);
}
