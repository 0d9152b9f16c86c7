/*
 * Keeps a chart element's fill state as fields that the ChartFill methods set, and paints with it
 * only through a solid brush on the owner's graphics. The fill's gradient and its fill details are
 * made lazily and kept once made. A new Painter is in automatic mode with an empty colour, so it
 * paints nothing until a colour is attached.
 */
package unnamed;

/**
 * The area fill of a chart view element: its mode (0 none, 1 automatic, further modes as for
 * ThemedShapeFill) and its colour, empty while none is chosen; its alternative colour (for negative
 * values), the theme references it follows and its gradient. An automatic element format takes the
 * colour, or turns the fill off when there is none (LayoutApplier).
 */
public class Painter implements ChartFill {
    public FillDetails fillDetails;
    public final Object owner;
    public int fillMode = 1;
    public Color2 target = new Color2();
    public Color2 altFill;
    public boolean locked;
    public boolean inverted;
    public RecordBuffer lineRef;
    public RecordBuffer fillRef;
    public BodyFormat gradient;

    public Painter(Object owner) {
        this.owner = owner;
    }

    public boolean isFilled() {
        // Both conditions are needed: mode 0 turns the fill off, and an empty colour means none
        // has been chosen.
        return fillMode != 0 && !target.empty;
    }

    public Color2 getColor() {
        return target;
    }

    public Color2 getTarget() {
        return target;
    }

    public boolean isSame(Painter o) {
        // Only the mode and colour are compared; altFill, the theme references, the flags and the
        // gradient are ignored.
        return fillMode == o.fillMode && target.equals(o.target);
    }

    public boolean isSamePainter(Painter o) {
        return isSame(o);
    }

    /** The graphics of the scene or chart this fill belongs to. */
    private AbstractGraphics graphics() {
        // The owner must be a Scene or a DrawObject; any other owner fails with a
        // ClassCastException at the cast.
        return owner instanceof Scene ? ((Scene) owner).canvas : ((DrawObject) owner).canvas;
    }

    /** Fills path with this fill's colour; a solid fill needs neither the scale nor the bounds a gradient would span. */
    public void paintPath(Path2 path, float scale, Path2 bounds) {
        if (isFilled()) {
            // A new SolidBrush wraps the current colour on each call.
            graphics().fillPath(null, new SolidBrush(getColor()), path);
        }
    }

    public void paintRect(Rect3 rect) {
        if (isFilled()) {
            graphics().fillRectWithPaint(new SolidBrush(getColor()), rect);
        }
    }

    /** Drops the colour. */
    public void release() {
        // Replacing the colour with an empty one makes isFilled false until attachHandler sets a
        // new colour.
        target = new Color2();
    }

    @Override
    public void dispose() {
        release();
    }

    /** The gradient of the fill, made on first use. */
    @Override
    public Selection getSelection() {
        if (gradient == null) {
            gradient = new BodyFormat(this);
        }
        return gradient;
    }

    /**
     * setZoom stores the fill mode, which getActiveIndex returns.
     */
    @Override
    public void setZoom(int mode) {
        fillMode = mode;
    }

    @Override
    public int getActiveIndex() {
        return fillMode;
    }

    @Override
    public void applySettings(RecordBuffer ref) {
        lineRef = ref;
    }

    @Override
    public void applyStyle(RecordBuffer ref) {
        fillRef = ref;
    }

    @Override
    public void setGridlines(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void attachHandler(Color2 fill) {
        // The colour object is kept by reference; later changes to it show up in this fill.
        target = fill;
    }

    @Override
    public void detachHandler(Color2 altFill) {
        this.altFill = altFill;
    }

    @Override
    public void setHeaders(boolean inverted) {
        this.inverted = inverted;
    }

    /** The gradient, picture and pattern details of the fill, made on first use. */
    @Override
    public FillDetails getFillDetails() {
        if (fillDetails == null) {
            fillDetails = new FillDetails(this);
        }
        return fillDetails;
    }
}
