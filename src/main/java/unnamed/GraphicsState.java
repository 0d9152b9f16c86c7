/*
 * Holds one device context's state and turns logical coordinates into device coordinates.
 * updateTransform rebuilds the window-to-viewport mapping from the map mode, the window and the
 * owner's viewport, and getTransform puts the world matrix in front of that mapping. mapping,
 * scaleX and scaleY are cached, so updateTransform must run after any change to mapMode, window,
 * defaultExtent, windowScale or the owner's viewport. copy gives a saved state its own window and
 * matrices, while sharing the pen, brush, font and colours.
 */
package unnamed;

/**
 * The drawing state of a metafile device context: mapping (map mode, window, the owner's viewport,
 * world transform), selected pen, brush and font, and text and background settings.
 * Map modes: 1 text (one logical unit per device unit), 7 isotropic, 8 anisotropic.
 */
public class GraphicsState extends DeviceContext {
    public final DrawingStateManager owner;
    public int mapMode = 1;
    /**
     * Used for isotropic and anisotropic extents only while no window extent has been set.
     */
    public Size2 defaultExtent;
    public TransformMatrix matrix = new TransformMatrix();
    /**
     * Its scale divides the window extent in updateTransform.
     */
    public TransformMatrix windowScale = new TransformMatrix();
    public int backgroundMode = 2;
    public Color2 backgroundColor = Color2.white();
    public Color2 textColor = Color2.black();
    public int fillMode = 1;
    public int clipMode;
    public int stretchMode;
    public int textAlign;
    public int renderMode;
    public int flags;
    public int kind;
    public int[] charOffsets;
    /**
     * Device units per logical unit, cached by updateTransform and read for font sizes and text
     * placement.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;
    public PenObject pen;
    public BrushObject brush;
    public FontObject font = new FontObject();
    /**
     * Private and not copied: copy rebuilds it by calling updateTransform.
     */
    private Transform mapping = new Transform();

    public GraphicsState(DrawingStateManager owner) {
        this.owner = owner;
    }

    public GraphicsState copy() {
        GraphicsState c = new GraphicsState(owner);
        c.window = new Rect3(window.x, window.y, window.width, window.height);
        c.hasWindowExtent = hasWindowExtent;
        c.mapMode = mapMode;
        c.defaultExtent = defaultExtent;
        // Each matrix is multiplied into a fresh TransformMatrix, so the copy does not share this
        // state's matrix objects.
        c.matrix = new TransformMatrix();
        c.matrix.multiply(matrix, 0);
        c.windowScale = new TransformMatrix();
        c.windowScale.multiply(windowScale, 0);
        c.backgroundMode = backgroundMode;
        c.backgroundColor = backgroundColor;
        c.textColor = textColor;
        c.fillMode = fillMode;
        c.clipMode = clipMode;
        c.stretchMode = stretchMode;
        c.textAlign = textAlign;
        c.renderMode = renderMode;
        c.flags = flags;
        c.kind = kind;
        // charOffsets, pen, brush and font are shared references, not copies.
        c.charOffsets = charOffsets;
        c.pen = pen;
        c.brush = brush;
        c.font = font;
        c.updateTransform();
        return c;
    }

    /** An extent with no zero component, so it can be divided by. */
    public static Size2 normalizeSize(Size2 size) {
        // A zero extent would make the scale infinite, so it is treated as 1.
        return new Size2(size.width == 0 ? 1 : size.width, size.height == 0 ? 1 : size.height);
    }

    /** Recomputes the window-to-viewport mapping after a change of map mode, window or viewport. */
    public void updateTransform() {
        Rect3 viewport = owner.graphicsState;
        float sx = 1f;
        float sy = 1f;
        if (mapMode == 7 || mapMode == 8) {
            // Example: an extent of 1000 by 500, a viewport of 200 by 200 and a window scale of 1
            // give sx 0.2 and sy 0.4 when anisotropic. Isotropic uses 0.2 for both.
            Size2 ext = normalizeSize(hasWindowExtent || defaultExtent == null ? window.getSize() : defaultExtent);
            sx = viewport.width / (ext.width * (float) windowScale.affine.getScaleX());
            sy = viewport.height / (ext.height * (float) windowScale.affine.getScaleY());
            if (mapMode == 7) {
                // The smaller magnitude keeps the whole window visible, and copySign keeps a
                // flipped axis flipped: sx 0.2 and sy -0.4 become 0.2 and -0.2.
                float s = Math.min(Math.abs(sx), Math.abs(sy));
                sx = Math.copySign(s, sx);
                sy = Math.copySign(s, sy);
            }
        }
        scaleX = sx;
        scaleY = sy;
        // Together, the three steps move the window origin onto the viewport origin, scaled by sx
        // and sy.
        Transform t = new Transform();
        t.translate(viewport.x, viewport.y);
        t.scale(sx, sy);
        t.translate(-window.x, -window.y);
        mapping = t;
    }

    /** World transform, then window-to-viewport mapping; a new object on each call. */
    public Transform getTransform() {
        Transform t = mapping.copy();
        Transform.multiply(t.affine, matrix.affine, 0);
        return t;
    }

    /** A transparent background mode (1) drops the background colour. */
    public void updateBackground() {
        if (backgroundMode == 1) {
            renderMode = 1;
        } else {
            renderMode = 0;
        }
    }

    /** Selects the pen, brush or font stored at the index of the owner's object table. */
    public void selectObject(long index) {
        // Anything other than a pen, brush or font at the index leaves the selection unchanged.
        Object o = owner.commands.get(index);
        if (o instanceof PenObject) {
            pen = (PenObject) o;
        } else if (o instanceof BrushObject) {
            brush = (BrushObject) o;
        } else if (o instanceof FontObject) {
            font = (FontObject) o;
        }
    }

    /** The pen lines are stroked with; null when none is selected. */
    public PenObject getPaint() {
        return pen;
    }

    /** The brush areas are filled with; null for none or a hollow brush. */
    public Brush getBrush() {
        if (brush == null || brush.style == BrushObject.NULL) {
            return null;
        }
        // Builds a new SolidBrush on each call, in the brush's colour, for every style but NULL.
        return new SolidBrush(brush.color);
    }

    /** The colour behind text. */
    public Color2 getColor() {
        return backgroundColor;
    }

    /** The selected font at its device size: style bits 1 bold, 2 italic, 4 underline, 8 strike-out. */
    public FontSpec2 getFontSpec() {
        // Example: weight 700 with italic gives style 3, and a height of -16 with scaleY 0.5 gives
        // size 8.
        int style = (font.weight >= 700 ? 1 : 0) | (font.italic ? 2 : 0) | (font.underline ? 4 : 0) | (font.strikeOut ? 8 : 0);
        float size = Math.abs(font.height * scaleY);
        // An empty face name falls back to Arial and a zero size to 12; faceName must not be null.
        return FontSpec2.obtain(font.faceName.isEmpty() ? "Arial" : font.faceName, size == 0 ? 12 : size, style);
    }

    /**
     * Moves the reference point of a text from where the text alignment puts it (right or centre,
     * baseline or bottom) to the text's top-left corner; the label size is in device units.
     */
    public Point3[] computeTextPosition(Point3[] points, Size2 labelSize, FontSpec2 style) {
        // Label sizes are in device units, so dividing by the scale gives logical units. A width
        // of 100 at scaleX 0.5 becomes 200, and centring then moves x left by 100.
        float width = labelSize.width / Math.abs(scaleX);
        float height = labelSize.height / Math.abs(scaleY);
        float ascent = style.ascent / Math.abs(scaleY);
        for (Point3 p : points) {
            // Centre (6) is tested before right (2) because the centre bits include the right bit;
            // baseline (24) likewise includes bottom (8).
            if ((textAlign & 6) == 6) {
                p.x -= width / 2;
            } else if ((textAlign & 2) != 0) {
                p.x -= width;
            }
            if ((textAlign & 24) == 24) {
                p.y -= ascent;
            } else if ((textAlign & 8) != 0) {
                p.y -= height;
            }
        }
        // The points are changed in place, and the same array is returned.
        return points;
    }
}
