/*
 * Holds one set of format overrides for an owner that is a chart type group or a series. The
 * sub-formats start null and are created on demand by the ensure methods; ensureLineFormat and
 * ensureBorderFormat also pass in the chart that getChart finds. copyFrom copies the flags and
 * simple values, rebuilds shape from its type, and for each sub-format the source has, ensures one
 * here and copies into it.
 */
package unnamed;

/**
 * Format overrides of a series or data point, or the defaults of a chart type group. Bit 1 of
 * flags marks smooth as set, bit 2 marks visible as set.
 */
public class SeriesFormat {
    public Object owner;
    public int flags;
    public boolean visible;
    public boolean smooth;
    public boolean inherited = true;
    public boolean shadow;
    public int explosion;
    public SeriesShape shape;
    public Constraints borderFormat;
    public MarkerFormatHolder markerFormat;
    public SizeModel lineFormat;
    public AreaFormat fill;

    public SeriesFormat(Object owner) {
        this.owner = owner;
    }

    public ChartBase getChart() {
        // Any other owner type, null included, yields null, so line and border formats built for
        // that owner get a null chart.
        if (owner instanceof ChartTypeGroup) {
            return ((ChartTypeGroup) owner).parent.owner;
        }
        if (owner instanceof Series) {
            return ((Series) owner).chartTypeGroup.parent.owner;
        }
        return null;
    }

    public int getExplosion() {
        return explosion;
    }

    public SeriesShape getShape() {
        return shape;
    }

    public void ensureMarkerFormat() {
        if (markerFormat == null) {
            markerFormat = new MarkerFormatHolder();
        }
    }

    public void ensureFill() {
        if (fill == null) {
            fill = new AreaFormat(this);
        }
    }

    public void ensureLineFormat() {
        if (lineFormat == null) {
            lineFormat = new SizeModel(getChart(), this);
        }
    }

    public void ensureBorderFormat() {
        if (borderFormat == null) {
            borderFormat = new Constraints(getChart(), this);
        }
    }

    public void copyFrom(SeriesFormat source, SheetLinkMapper context) {
        flags = source.flags;
        visible = source.visible;
        smooth = source.smooth;
        inherited = source.inherited;
        shadow = source.shadow;
        explosion = source.explosion;
        // Builds a new SeriesShape from the type alone, so the two formats never share one shape
        // object.
        shape = source.shape == null ? null : new SeriesShape(source.shape.type);
        // A sub-format missing in the source is left as it is here, not cleared, so an existing
        // fill survives copying from a source without one.
        if (source.borderFormat != null) {
            ensureBorderFormat();
            borderFormat.copyFrom(source.borderFormat);
        }
        if (source.markerFormat != null) {
            ensureMarkerFormat();
            markerFormat.copyFrom(source.markerFormat);
        }
        if (source.fill != null) {
            ensureFill();
            fill.copyFrom(source.fill);
        }
        if (source.lineFormat != null) {
            ensureLineFormat();
            lineFormat.copyFrom(source.lineFormat);
        }
    }
}
