/*
 * Describes a stroke as plain fields and builds one from a metafile pen through fromPaint. Width
 * defaults to 1 and the miter limit to 10.
 */
package unnamed;

/**
 * How a line is stroked. Caps: 0 flat, 1 square, 2 round; joins: 0 miter, 1 bevel, 2 round;
 * dash styles as in metafile pens: 0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot.
 */
public class PaintStyles {
    public Color2 color;
    public float strokeWidth = 1f;
    public int startCap;
    public int endCap;
    public int lineJoin;
    public int dashStyle;
    public float miterLimit = 10f;
    public float dashOffset;
    /** Cap of each dash: 0 flat, 1 square, 2 round, 3 triangle. */
    public int dashCap;
    /** 0 strokes with color; other modes stroke with a brush of their own. */
    public int mode;
    /** Identifies the style; shapes drawn with the same id share one stroke. */
    public int id;

    public PaintStyles(Color2 color) {
        this.color = color;
    }

    /** The stroke a metafile pen draws with; null for a null pen. */
    public static PaintStyles fromPaint(PenObject pen) {
        // A pen whose dash style is PenObject.NULL draws nothing, so it gets no stroke, the same
        // as a missing pen.
        if (pen == null || pen.dashStyle == PenObject.NULL) {
            return null;
        }
        PaintStyles s = new PaintStyles(pen.color);
        // The pen's single cap is used for both ends. dashOffset, dashCap, mode and id keep their
        // defaults.
        s.strokeWidth = pen.width;
        s.startCap = pen.cap;
        s.endCap = pen.cap;
        s.lineJoin = pen.join;
        s.dashStyle = pen.dashStyle;
        return s;
    }
}
