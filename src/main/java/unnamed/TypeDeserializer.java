/*
 * Subclasses implement the single read, which takes the parser and context and returns the value
 * read.
 */
package unnamed;

/** Reads a polymorphic value: finds its type from the type id in the input, then reads it. */
public abstract class TypeDeserializer {
    public abstract Object deserializeTypedFromAny(InputInstance parser, DeserializationContext context);
}
