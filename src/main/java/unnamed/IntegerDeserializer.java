/*
 * Converts one JSON number into a pixel-scaled int, shared through the single INSTANCE.
 */
package unnamed;

/** Reads an animated integer: a number (or an array's first number) times the scale, rounded. */
public class IntegerDeserializer implements ValueFunction<Integer> {
    public static final IntegerDeserializer INSTANCE = new IntegerDeserializer();

    @Override
    public Integer evaluate(AnimationJsonReader reader, float scale) {
        // Math.round on a float rounds half up. Example: 2.4 with scale 2 gives 4.8, so 5; 1.25
        // with scale 2 gives 2.5, so 3.
        return Math.round((float) FloatValueReader.firstNumber(reader) * scale);
    }
}
