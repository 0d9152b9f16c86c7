/*
 * Reads animation numbers from a JSON reader; DEFAULT is the shared reader used for floats.
 */
package unnamed;

/** Value readers for animated numbers. DEFAULT reads a float: a number, or the first number of an array, times the scale. */
public class FloatValueReader {
    /**
     * The double is narrowed to float before the scale is applied, so 2.0 read with scale 1.5
     * gives 3.0f.
     */
    public static final ValueFunction<Float> DEFAULT = (reader, scale) -> (float) firstNumber(reader) * scale;

    /** A number, or the first element of an array of numbers (the rest is skipped). */
    static double firstNumber(AnimationJsonReader reader) {
        if (reader.peek() != AnimationJsonReader.Token.BEGIN_ARRAY) {
            return reader.nextDouble();
        }
        reader.beginArray();
        double value = reader.nextDouble();
        // The rest of the array is consumed so that endArray finds the closing bracket and the
        // reader stays positioned for the next value.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
