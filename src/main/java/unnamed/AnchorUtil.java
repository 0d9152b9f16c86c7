/*
 * Converts a pixel offset to 1/256ths of a row: 10 px in a 20 px row gives 128, and a zero-height
 * row gives 0.
 */
package unnamed;

/** Cell anchor arithmetic for drawings. */
public class AnchorUtil {
    /** A pixel offset within the row in the stored anchor unit, 1/256 of the row's height. */
    public static double cellOffset(DrawingObject drawing, int row, double offset) {
        double height = drawing.sheet.sheet.sheet.getRowHeightPixels(row);
        return height == 0 ? 0 : offset * 256.0 / height;
    }
}
