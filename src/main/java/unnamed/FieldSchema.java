/*
 * Lets callers read, replace and append to a message's unknown fields without knowing the set
 * types UT and UB; each subclass supplies the three operations.
 */
package unnamed;

/** How a message schema reaches a message's unknown fields (UT: the field set, UB: the set being built). */
public abstract class FieldSchema<UT, UB> {
    /** The message's unknown field set, made writable. */
    public abstract Object getField(Object message);

    public abstract void setField(Object message, Object unknownFields);

    /** Adds a length-delimited field of the given number. */
    public abstract void writeField(Object unknownFields, int fieldNumber, ByteInput value);
}
