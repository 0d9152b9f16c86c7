/*
 * Holds a preset geometry and turns its guide formulas into numbers. evaluate runs the formulas in
 * order into one results array, and resolve and coordinate then read that array, so they need
 * results from evaluate first.
 */
package unnamed;

/**
 * A preset shape geometry on a geoWidth by geoHeight grid: its vertices (a coordinate from
 * Integer.MIN_VALUE up names the result of formula n = value - Integer.MIN_VALUE), its path
 * segments, its guide formulas and adjust values, and its handles and text rectangles.
 */
public class ShapeInfo {
    public final IntPoint[] vertices;
    public final int[] segments;
    public final SegmentOp[] formulas;
    public final int[] adjustValues;
    public final Object handles;
    public final int geoWidth;
    public final int geoHeight;
    public final int limitX;
    public final int limitY;
    public final IntPoint[] textRects;

    public ShapeInfo(IntPoint[] vertices, int[] segments, SegmentOp[] formulas, int[] adjustValues, Object handles,
                     int geoWidth, int geoHeight, int limitX, int limitY, IntPoint[] textRects) {
        this.vertices = vertices;
        this.segments = segments;
        this.formulas = formulas;
        this.adjustValues = adjustValues;
        this.handles = handles;
        this.geoWidth = geoWidth;
        this.geoHeight = geoHeight;
        this.limitX = limitX;
        this.limitY = limitY;
        this.textRects = textRects;
    }

    /** The formula results, each formula seeing those before it. */
    public double[] evaluate() {
        // With no formulas the array is empty, so resolve gives 0 for every formula reference and
        // coordinate treats every vertex as a literal.
        double[] results = new double[formulas == null ? 0 : formulas.length];
        for (int i = 0; i < results.length; i++) {
            // Entries from i on are still 0 when formula i runs, so a formula that reads a later
            // result gets 0.
            results[i] = formulas[i].evaluate(this, results);
        }
        return results;
    }

    /** The value of a reference: geometry edges 320-323, adjust values from 327, formula results from 1024. */
    public double resolve(int reference, double[] results) {
        // Reference 1026 reads results[2]; an index past the array gives 0.
        if (reference >= 1024) {
            int index = reference - 1024;
            return index < results.length ? results[index] : 0;
        }
        // Reference 329 reads adjustValues[2]; a missing adjust value gives 0.
        if (reference >= 327) {
            int index = reference - 327;
            return adjustValues != null && index < adjustValues.length ? adjustValues[index] : 0;
        }
        // Below 327 only 322 and 323 have values; 320, 321 and anything else give 0.
        switch (reference) {
            case 322: return geoWidth;
            case 323: return geoHeight;
            default: return 0;
        }
    }

    /** A vertex coordinate: a literal, or the result of the formula it names. */
    public double coordinate(int value, double[] results) {
        // Computed as a long so the subtraction can't overflow: Integer.MIN_VALUE + 3 gives index
        // 3 and reads results[3], while 500 gives an index past 2^31 and comes back as the literal
        // 500.
        long index = (long) value - Integer.MIN_VALUE;
        return index >= 0 && index < results.length ? results[(int) index] : value;
    }
}
