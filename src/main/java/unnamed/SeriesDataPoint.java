/*
 * Holds a chart point's data and drawing state in public fields that callers set. When the point
 * has nothing of its own, the getters fall back to the owning series, column. getPainter reads
 * column.node on every call, while prepare and measure copy the series' outline and marker into
 * the point's fields once. PathBuilder collects 3D side faces as three parallel lists; save works
 * on graphics and refresh on model.
 */
package unnamed;

/**
 * A data point of a chart series: its value and the text shown for it, whether it is left out, its share of the
 * pie radius in percent, its cell model (the label's format and borders) and its series.
 */
public class SeriesDataPoint {
    public double value;
    public String valueText;
    /** Whether the point is left out of the series (hidden or without a value). */
    public boolean excluded;
    /** The percentage of the full radius the point's pie slice reaches. */
    public float radiusPercent = 100;
    public CellModel model;
    /** The series the point belongs to. */
    public ColumnRef column;
    /** The point's own fill, outline and marker; where one is null the series' applies. */
    public Painter painter;
    public ShapeStyle shape;
    public SceneMarker constraint;
    /** The graphics the point is drawn on while its chart renders; null when the point is detached. */
    public AbstractGraphics graphics;
    public Settings settings = new Settings();
    /** The text run of the point's label. */
    public DecodedPicture cell;
    public final PathBuilder pathBuilder = new PathBuilder();

    /** Render settings of the point: quality 0-100 (below 50 the 3D side shading follows the angle). */
    public static class Settings {
        /**
         * Each point gets its own Settings, so quality starts at 100 for every point.
         */
        public int quality = 100;
    }

    /** The shaded side faces of a 3D slice: each path with its gradient stop and the outline it is clipped to. */
    public static class PathBuilder {
        public final java.util.ArrayList<Path2> paths = new java.util.ArrayList<>();
        public final java.util.ArrayList<Float> stops = new java.util.ArrayList<>();
        public final java.util.ArrayList<Path2> outlines = new java.util.ArrayList<>();

        /**
         * Appends to all three lists together, so index i in paths, stops and outlines always
         * describes one face. Add faces only through this method to keep the three lists the same
         * length.
         */
        public void addSegment(Path2 path, float stop, Path2 outline) {
            paths.add(path);
            stops.add(stop);
            outlines.add(outline);
        }
    }

    public PathBuilder getPathBuilder() {
        return pathBuilder;
    }

    public DecodedPicture getCell() {
        return cell;
    }

    /** Pushes the state of the graphics the point draws on. */
    public void save() {
        // graphics must be set first: on a detached point, where graphics is null, this throws
        // NullPointerException.
        graphics.saveState();
    }

    /** The number format of the point's label. */
    public String getPrefix() {
        // model must be set before the call; the result is null when the label has no format code.
        return model.formatCode;
    }

    /** Normalises the label's number format to the shown one (no plus sign after the exponent). */
    public void refresh() {
        // A null format code stays null and is not replaced by a display format.
        if (model.formatCode != null) {
            model.formatCode = model.getDisplayFormat();
        }
    }

    public double getValue() {
        return value;
    }

    public String getValueText() {
        return valueText;
    }

    public float getRadiusPercent() {
        return radiusPercent;
    }

    public CellModel getModel() {
        return model;
    }

    public CellModel getCellModel() {
        return model;
    }

    /** The fill: the point's own or else the series'. */
    public Painter getPainter() {
        // Evaluated on every call and never stored, so while painter is null, a later change to
        // the series' node shows through.
        return painter != null ? painter : column.node;
    }

    /** Makes shape ready: the point's own outline or else the series'. */
    public void prepare() {
        // Copies once: after the first call shape holds the series' outline, so a later change to
        // column.shapeHolder is not picked up. column must be set while shape is null.
        if (shape == null) {
            shape = column.shapeHolder;
        }
    }

    /** Makes constraint ready: the point's own marker or else the series'. */
    public void measure() {
        // Same one-time copy as prepare, here for the series' marker; column must be set while
        // constraint is null.
        if (constraint == null) {
            constraint = column.heightConstraint;
        }
    }

    /** Whether the point is drawn: it is not left out of its series. */
    public boolean isReady() {
        return !excluded;
    }
}
