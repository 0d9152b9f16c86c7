/*
 * A mutable line-settings record. copy builds a new DimValue and assigns it the inherited width
 * and compoundType plus every field declared here.
 */
package unnamed;

/**
 * The line settings a ShapeStyle draws with: width (from LineFormat), dash, compound, cap and
 * join codes, and the arrow heads at both ends. Codes are those ShapeStyle.applyDash reads.
 */
public class DimValue extends LineFormat {
    /** Dash code as applyDash reads it; 6 is the plain, undashed line. */
    public int dashType = 6;
    public int capType;
    public int joinType;
    /** Where the pen sits on the outline: 0 centred, 1 inside. */
    public int penAlignment;
    /**
     * The head settings describe one line end and the tail settings the other; all of them start
     * at 0.
     */
    public int headType;
    public int headLength;
    public int headWidth;
    public int tailType;
    public int tailLength;
    public int tailWidth;
    /** A cap on the drawn width, set where small legend symbols are drawn. */
    public double lineWidth;

    /**
     * Returns Object, so callers cast the result back to DimValue; the int and double fields of
     * the copy change independently of this one.
     */
    public Object copy() {
        DimValue v = new DimValue();
        v.width = width;
        v.compoundType = compoundType;
        v.dashType = dashType;
        v.capType = capType;
        v.joinType = joinType;
        v.penAlignment = penAlignment;
        v.headType = headType;
        v.headLength = headLength;
        v.headWidth = headWidth;
        v.tailType = tailType;
        v.tailLength = tailLength;
        v.tailWidth = tailWidth;
        v.lineWidth = lineWidth;
        return v;
    }
}
