/*
 * Holds one pen's stroke settings as public fields for drawing code to read. The constructor sets
 * only the brush and width; the other fields start at Java defaults, except the solid pattern,
 * strength 1 and miter limit 10. getColor lets callers that need a single colour ignore the brush
 * type.
 */
package unnamed;

/**
 * The settings of a pen: the brush and width of the line, its dash (a preset mode or a custom pattern in units of
 * the width), caps, joins and transform.
 */
public class PaintState {
    /** Dash patterns of the preset modes: solid, dash, dot, dash-dot and dash-dot-dot. */
    public static final float[] NORMAL_COEFFICIENTS = {1f};
    /**
     * Entries alternate dash and gap lengths in units of the width.
     */
    public static final float[] DIAGONAL_RIGHT_COEFFICIENTS = {3f, 1f};
    public static final float[] DIAGONAL_LEFT_COEFFICIENTS = {1f, 1f};
    public static final float[] RADIAL_COEFFICIENTS = {3f, 1f, 1f, 1f};
    public static final float[] BOX_COEFFICIENTS = {3f, 1f, 1f, 1f, 1f, 1f};

    public Brush brush;
    public float width;
    /** 0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot, 5 custom. */
    public int mode;
    /**
     * This is the shared static array itself, so writing into coefficients in place would change
     * the solid preset for every pen; assign a new array instead.
     */
    public float[] coefficients = NORMAL_COEFFICIENTS;
    public float strength = 1;
    public int dashStyle;
    public float[] dashPattern;
    public float dashOffset;
    public int dashCap;
    public int alignment;
    public int startCapStyle;
    public int endCapStyle;
    public int lineJoin;
    /** A compound line's stripes: their edges across the line width, from 0 to 1. */
    public float[] stops;
    public float miterLimit = 10;
    public Transform transform;

    public PaintState(Brush brush, float width) {
        this.brush = brush;
        this.width = width;
    }

    public int getMode() {
        return mode;
    }

    /** The colour of a solid brush; the empty colour for other brushes. */
    public Color2 getColor() {
        // A new empty Color2 is made on each call for a brush that is not solid.
        return brush instanceof SolidBrush ? ((SolidBrush) brush).color : new Color2();
    }
}
