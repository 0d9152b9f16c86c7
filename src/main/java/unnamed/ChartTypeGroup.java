/*
 * Models a set of chart series that share one type code and one axis, together with group-wide
 * settings such as gap width, overlap, bubble scale and of-pie splitting. The group lives in its
 * parent's items list. getPriority ranks it by type family, and refresh and setSecondary take it
 * out and re-insert it through the parent's addGroup. The typed constructor applies per-type
 * defaults, which create or drop the default series format. Drop lines, high-low lines, series
 * lines and up/down bars are made from the parent's owner on first request. copyFrom copies
 * another group's settings and formats into this one.
 */
package unnamed;

/**
 * A chart type group: the series of one chart type on the primary or the secondary axis, with the
 * settings they share. The groups of a chart live in its PrioritySortedList, kept in drawing order.
 */
public class ChartTypeGroup {
    public PrioritySortedList parent;
    public int type;
    public boolean secondary;
    public SeriesFormat defaultFormat;
    public boolean autoWidth = true;
    public int gapWidth = 150;
    public int overlap;
    public short stackValue;
    public boolean highLowLines;
    public boolean upDownBars;
    // bubble size in percent of the default, whether negative bubbles show, 0 area or 1 width
    public int bubbleScale = 100;
    public boolean showNegativeBubbles;
    public int sizeRepresents;
    /** Bubbles drawn in 3-D, with a shadow. */
    public boolean shadow;
    public boolean varyColors;
    /** Whether the group's series all use the group's format, so series formats are not kept apart. */
    public boolean shared;
    public int gapDepth = 150;
    public SizeModel dropLines;
    public SizeModel highLowLineFormat;
    public SizeModel seriesLines;
    public BaseItem upBars;
    public BaseItem downBars;

    // The formats the group's series start from: line (the default format's), area and marker.
    public AreaFormat defaultArea;
    // Pie-of-pie and bar-of-pie: the split (t: 0 position, 1 value, 2 percent, 3 custom points),
    // the split value (u) and the custom points (v, indices of the points in the second plot).
    public boolean ofPie;
    public int t;
    public double u = 2;
    public int[] v = new int[0];
    // radar charts: whether the category axis keeps its labels (B)
    public boolean B = true;
    // the gap between up/down bars in percent of their width (p), and the data label flags of the group (c)
    public int p = 150;
    public DataLabelFlags c;

    public SizeModel s() {
        // The default format's line format, or null for types that keep no default format (see
        // applyTypeDefaults).
        return defaultFormat == null ? null : defaultFormat.lineFormat;
    }

    public AreaFormat t() {
        return defaultArea;
    }

    public Constraints q() {
        // The default format's border format, or null when there is no default format.
        return defaultFormat == null ? null : defaultFormat.borderFormat;
    }

    /** Whether the group is not split into a second pie or bar. */
    public boolean a() {
        return !ofPie;
    }

    /** Whether series lines join the series (of-pie and stacked bar charts). */
    public boolean A() {
        // True once getSeriesLines has been called, since that call creates the format. This class
        // never sets it back to null.
        return seriesLines != null;
    }

    public ChartTypeGroup(PrioritySortedList parent) {
        this.parent = parent;
    }

    public ChartTypeGroup(PrioritySortedList parent, int type, boolean secondary) {
        this(parent);
        this.type = type;
        this.secondary = secondary;
        // Runs after type is set, because the defaults are chosen by type.
        applyTypeDefaults();
    }

    /**
     * Areas are drawn first, then bars and columns, then lines, then the other types.
     */
    public int getPriority() {
        // Type 41 is in family 37 and gets 2. Type 15 is in family 14 and gets 1. A pie, family
        // 44, falls through to 3.
        int family = ChartTypes.familyOf(type);
        switch (family) {
            case 0:
            case 3:
                return 0;
            case 6:
            case 9:
            case 14:
            case 17:
            case 50:
                return 1;
            case 37:
            case 43:
            case 65:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Stacked types overlap fully; line types with markers get a default format with markers.
     */
    public void applyTypeDefaults() {
        int family = ChartTypes.familyOf(type);
        gapWidth = 150;
        // Overlap is 100 only for types 7, 8, 15 and 16. Types 6 and 14 equal their own family
        // code and get 0.
        overlap = (family == 6 || family == 14) && type != family ? 100 : 0;
        autoWidth = true;
        // Types 37-42, 57-59 and 60-64 keep a default format. An existing one is reused, so its
        // other settings survive. Every other type drops it.
        if (ChartTypes.isColumnFamily(type) || ChartTypes.isLineFamily(type) || ChartTypes.isRadarFamily(type)) {
            if (defaultFormat == null) {
                defaultFormat = new SeriesFormat(this);
            }
            defaultFormat.smooth = false;
            // The format is made visible only for types 40-42, 58, 60, 61 and 63.
            defaultFormat.visible = type >= 40 && type <= 42 || type == 58 || type == 60 || type == 61 || type == 63;
        } else {
            defaultFormat = null;
        }
    }

    /**
     * Puts the group back at the place its type and axis give it in the parent list.
     */
    public void refresh() {
        // Re-adds the group only when the removal succeeded, so a group already taken out by
        // release is not put back.
        if (parent.items.remove(this)) {
            parent.addGroup(this);
        }
    }

    public void release() {
        // After this, getValue returns -1 and refresh no longer re-adds the group.
        parent.items.remove(this);
    }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
        refresh();
    }

    public int getSeriesCount() {
        int count = 0;
        // Matches series by identity over every series of the owner, so the cost grows with the
        // chart's series count.
        for (Series series : (Iterable<Series>) parent.owner.seriesTable) {
            if (series.chartTypeGroup == this) {
                count++;
            }
        }
        return count;
    }

    /**
     * The position in the parent list, which a copied chart shares.
     */
    public int getValue() {
        // Returns -1 when the group is not in the list.
        return parent.items.indexOf(this);
    }

    public void setStackValue(short stackValue) {
        this.stackValue = stackValue;
    }

    public void setHighLowLines(boolean highLowLines) {
        this.highLowLines = highLowLines;
    }

    public void setUpDownBars(boolean upDownBars) {
        this.upDownBars = upDownBars;
    }

    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    public void copyFrom(ChartTypeGroup source, SheetLinkMapper context) {
        type = source.type;
        secondary = source.secondary;
        autoWidth = source.autoWidth;
        gapWidth = source.gapWidth;
        overlap = source.overlap;
        stackValue = source.stackValue;
        highLowLines = source.highLowLines;
        upDownBars = source.upDownBars;
        shared = source.shared;
        ofPie = source.ofPie;
        t = source.t;
        u = source.u;
        // The custom-point array is cloned so the two groups never share it. c, by contrast, is
        // copied by reference.
        v = source.v.clone();
        B = source.B;
        p = source.p;
        c = source.c;
        // When the source has no area format, this group keeps its own. A missing default format,
        // by contrast, is copied as null.
        if (source.defaultArea != null) {
            defaultArea = new AreaFormat(this);
            defaultArea.copyFrom(source.defaultArea);
        }
        if (source.defaultFormat != null) {
            defaultFormat = new SeriesFormat(this);
            defaultFormat.copyFrom(source.defaultFormat, context);
        } else {
            defaultFormat = null;
        }
    }

    public boolean hasDropLines() {
        return dropLines != null;
    }

    public SizeModel getDropLines() {
        // Created on the first call and kept afterwards. hasDropLines tells whether that has
        // happened without creating anything.
        if (dropLines == null) {
            dropLines = new SizeModel(parent.owner, this);
        }
        return dropLines;
    }

    public SizeModel getHighLowLines() {
        if (highLowLineFormat == null) {
            highLowLineFormat = new SizeModel(parent.owner, this);
        }
        return highLowLineFormat;
    }

    public SizeModel getSeriesLines() {
        if (seriesLines == null) {
            seriesLines = new SizeModel(parent.owner, this);
        }
        return seriesLines;
    }

    public BaseItem getUpBars() {
        if (upBars == null) {
            upBars = new BaseItem(parent.owner);
        }
        return upBars;
    }

    public BaseItem getDownBars() {
        if (downBars == null) {
            downBars = new BaseItem(parent.owner);
        }
        return downBars;
    }
}
