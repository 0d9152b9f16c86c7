/*
 * Holds an immutable pair of row bounds; the constructor does not check that minY is at most maxY.
 */
package unnamed;

/** The rows a barcode column spans, from minY to maxY (inclusive). */
public final class IndexRange {
    public final int minY;
    public final int maxY;

    public IndexRange(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }
}
