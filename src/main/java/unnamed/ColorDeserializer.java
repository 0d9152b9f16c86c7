/*
 * Reads four numbers, either bare or wrapped in an array, as red, green, blue and alpha, and packs
 * them into an int colour with Color.argb. The shared INSTANCE serves as a stateless
 * ValueFunction, and the scale argument is not used.
 */
package unnamed;

import android.graphics.Color;

public class ColorDeserializer implements ValueFunction {

    public static final ColorDeserializer INSTANCE = new ColorDeserializer();

    @Override
    public Object evaluate(AnimationJsonReader reader, float scale) {
        boolean isArray;
        if (reader.peek() == AnimationJsonReader.Token.BEGIN_ARRAY) {
            isArray = true;
        }
        else {
            isArray = false;
        }
        if (isArray) {
            reader.beginArray();
        }
        double red = reader.nextDouble();
        double green = reader.nextDouble();
        double blue = reader.nextDouble();
        double alpha = reader.nextDouble();
        if (isArray) {
            reader.endArray();
        }
        // components given in the 0..1 range are scaled up to 0..255
        boolean normalized = red <= 1 ? green <= 1 && blue <= 1 : false;
        if (normalized) {
            red *= 255;
            green *= 255;
            blue *= 255;
            // Alpha is scaled only when all three colour parts are at most 1 and alpha is at most
            // 1 as well; e.g. (1, 0.5, 0, 1) becomes argb(255, 255, 127, 0), since the int casts
            // truncate 127.5.
            if (alpha <= 1) {
                alpha *= 255;
            }
        }
        return Color.argb(((int) alpha), ((int) red), ((int) green), ((int) blue));
    }
}
