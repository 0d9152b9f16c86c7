/*
 * Static float helpers for positions in shape geometry; the nested Entry class holds no members.
 */
package unnamed;

import java.util.List;

/** Shape-geometry arithmetic shared by the callout renderers, and the settings entry type. */
public class Settings {

    /** (length - span) / divisor + offset: where a span centred (divisor 2) in a length starts. */
    public static float spanOffset(float length, float span, float divisor, float offset) {
        // Example: length 100, span 40, divisor 2 and offset 5 give (100 - 40) / 2 + 5 = 35.
        return (length - span) / divisor + offset;
    }

    /** spanOffset moved on by shift, e.g. to where the centred span ends. */
    public static float spanOffsetShifted(float length, float span, float divisor, float shift, float offset) {
        // shift becomes spanOffset's offset and offset is added afterwards; for example, 100, 40,
        // 2, shift 40 and offset 5 give 30 + 40 + 5 = 75.
        return spanOffset(length, span, divisor, shift) + offset;
    }

    /** The adjustment value at index, as a fraction of scale, applied to length. */
    public static float computeListItemScaled(List<?> values, int index, float length, float scale) {
        // The element must be a Number, or a ClassCastException is thrown; for example, 25 with
        // length 200 and scale 100 gives 50.
        return ((Number) values.get(index)).floatValue() * length / scale;
    }

    /** One stored setting. */
    public static class Entry {
    }
}
