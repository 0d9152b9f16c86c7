/*
 * A single abstract hook that subclasses implement to decode a typed value.
 */
package unnamed;

/** Reads a value whose type is given by a type id in the input. */
public abstract class TypedDecoder {
    public abstract Object readTyped(InputInstance parser, DecodeContext context);
}
