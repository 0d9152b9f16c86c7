/*
 * Maps a pen's dashStyle to a freshly built float array, so callers may change it; any style other
 * than 1 to 4 gives an empty array.
 */
package unnamed;

/** Dash arrays of the pen dash styles, in multiples of the line width. */
public class DashPatterns {

    /**
     * The dash, gap, dash, ... lengths of the style; empty for a solid line. When the caps or
     * joins add length to each dash (capsExtend), dashes are shortened and gaps lengthened by one
     * width so the drawn line keeps its rhythm.
     */
    public static float[] build(PaintStyles paint, boolean capsExtend) {
        float[] pattern;
        switch (paint.dashStyle) {
            case 1: pattern = new float[]{3, 1}; break;
            case 2: pattern = new float[]{1, 1}; break;
            case 3: pattern = new float[]{3, 1, 1, 1}; break;
            case 4: pattern = new float[]{3, 1, 1, 1, 1, 1}; break;
            default: return new float[0];
        }
        // Even indexes are dashes and odd ones gaps: style 3 {3,1,1,1} becomes {2,2,0,2}, and
        // style 2 {1,1} becomes {0,2}, dashes of length 0.
        if (capsExtend) {
            for (int i = 0; i < pattern.length; i++) {
                pattern[i] += (i % 2 == 0) ? -1 : 1;
            }
        }
        return pattern;
    }
}
