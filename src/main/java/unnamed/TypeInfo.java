/*
 * Subclasses implement the prefix with an explicit class, and the suffix; the two-argument prefix
 * takes the class from the value.
 */
package unnamed;

/** Writes the type id of a polymorphic value before and after the value. */
public abstract class TypeInfo {
    /** Before a scalar, its type id taken from type. */
    public abstract void writeTypePrefix(Object value, JsonGeneratorBase gen, Class<?> type);

    /** Before a scalar, its type id taken from the value's class. */
    public void writeTypePrefix(Object value, JsonGeneratorBase gen) {
        // value.getClass() needs a non-null value; a null value throws NullPointerException here.
        writeTypePrefix(value, gen, value.getClass());
    }

    /** After a scalar. */
    public abstract void writeTypeSuffix(Object value, JsonGeneratorBase gen);
}
