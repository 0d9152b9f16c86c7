/*
 * Holds a reader function that parses a point from animation JSON and multiplies both coordinates
 * by the scale. It accepts either an array or a bare pair of numbers.
 */
package unnamed;

import android.graphics.PointF;

/** Value readers for animated sizes. DEFAULT reads an [x, y] pair into a point scaled to the display. */
public class PointValueReader {
    public static final ValueFunction<PointF> DEFAULT = (reader, scale) -> {
        // Peeking first lets the same reader handle both [x, y] and two loose numbers.
        boolean array = reader.peek() == AnimationJsonReader.Token.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Values after the second are skipped, so [3, 4, 0] reads as (3, 4), and scale 2 then
        // gives (6, 8).
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (array) {
            reader.endArray();
        }
        return new PointF(x * scale, y * scale);
    };
}
