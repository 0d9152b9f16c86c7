/*
 * Adds array-named entry points that only delegate to h and l. Every abstract method of
 * TypeSerializerBase is still left to subclasses.
 */
package unnamed;

/** The type-id writer (TypeSerializerBase) under jackson's names. */
public abstract class TypeSerializer extends TypeSerializerBase {
    /** Before an array. */
    public void writeTypePrefixForArray(Object value, JsonGenerator gen) {
        h(value, gen);
    }

    /** After an array. */
    public void writeTypeSuffixForArray(Object value, JsonGenerator gen) {
        l(value, gen);
    }
}
