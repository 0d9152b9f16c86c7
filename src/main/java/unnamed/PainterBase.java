/*
 * Declares the drawing operations a metafile interpreter calls, one per record, and leaves each
 * output target to implement them. Subclasses share the DrawingStateManager passed at
 * construction. The enabled and useDefaultExtents flags are plain public fields that callers set
 * and implementations read.
 */
package unnamed;

/** What a metafile interpreter draws through: one call per drawing record. */
public abstract class PainterBase {
    public final DrawingStateManager stateManager;
    public boolean enabled;
    /** When true the metafile's own size is taken as both window and viewport extent. */
    public boolean useDefaultExtents;

    protected PainterBase(DrawingStateManager stateManager) {
        this.stateManager = stateManager;
    }

    /** Maps the picture onto the destination rectangle. */
    public abstract void applyPatternTransform(Point3 destOffset, Size2 destSize);

    /** A line from the current position to p. */
    public abstract void moveTo(Point3 p);

    public abstract void paintPattern(Point3 pos, Color2 color);

    /**
     * addArcSegment, addChord and addSector take an ellipse's bounding rectangle plus two points
     * that fix where the curve starts and ends, as the metafile arc records do.
     */
    public abstract void addArcSegment(Rect3 rect, Point3 start, Point3 end);

    /**
     * source selects part of the picture in imageData, and dest is the area it is drawn into.
     */
    public abstract void drawImageData(Rect3 source, Rect3 dest, byte[] imageData);

    public abstract void addRoundRect(Rect3 rect, Size2 corner);

    public abstract void drawText(Point3 pos, String text);

    public abstract void addPolyline(Point3[] points);

    public abstract void addRectangle(Rect3 rect);

    public abstract void addChord(Rect3 rect, Point3 start, Point3 end);

    /** A closed polygon. */
    public abstract void addCurves(Point3[] points);

    public abstract void fillRectangle(Rect3 rect);

    public abstract void fillEllipse(Rect3 rect);

    public abstract void addSector(Rect3 rect, Point3 start, Point3 end);

    public abstract void fillPolyPolygon(Point3[][] polygons);
}
