/*
 * Base type for objects that write a given value to an OutputWriter.
 */
package unnamed;

public abstract class Converter {
    public abstract void convert(OutputWriter writer, Object obj);
}
