/*
 * Turns JSON tokens from an AnimationJsonReader into a scaled PointF or an opaque ARGB int,
 * consuming exactly the value it reads. parseValue picks its layout from peek. readFloat lets an
 * object field be either a bare number or an array whose first element is used.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

/** Reads animation JSON values: a point (bare numbers, an array or an {"x","y"} object) scaled, and an [r,g,b,(a)] colour in 0..1. */
public final class AnimationJsonUtils {
    private static final AnimationJsonReader.Options POINT_NAMES = AnimationJsonReader.Options.of("x", "y");

    private AnimationJsonUtils() {
    }

    public static PointF parseValue(AnimationJsonReader reader, float scale) {
        // In the NUMBER case the reader is already inside an array: the first two numbers are read
        // and any trailing elements are skipped, but the array is left open for the caller to end.
        switch (reader.peek()) {
            case NUMBER: {
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_ARRAY: {
                reader.beginArray();
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                // Extra elements after x and y, such as a z, are dropped before the array is
                // closed.
                while (reader.peek() != AnimationJsonReader.Token.END_ARRAY) {
                    reader.skipValue();
                }
                reader.endArray();
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_OBJECT: {
                // A missing key stays 0 before scaling; for example {"x": 2} with scale 3 gives
                // (6, 0).
                float x = 0f;
                float y = 0f;
                reader.beginObject();
                while (reader.hasNext()) {
                    // selectName returns 0 or 1 by position in POINT_NAMES. For -1 the name is
                    // still unread, so it must be skipped before its value.
                    switch (reader.selectName(POINT_NAMES)) {
                        case 0:
                            x = readFloat(reader);
                            break;
                        case 1:
                            y = readFloat(reader);
                            break;
                        default:
                            reader.skipName();
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return new PointF(x * scale, y * scale);
            }
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    public static int readColor(AnimationJsonReader reader) {
        reader.beginArray();
        // Each 0..1 channel is multiplied by 255 and truncated, so 0.5 gives 127. A fourth alpha
        // element is skipped, and alpha is always 255.
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    private static float readFloat(AnimationJsonReader reader) {
        // A bare number is read directly; for an array, only the first element counts and the rest
        // are skipped.
        if (reader.peek() != AnimationJsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
