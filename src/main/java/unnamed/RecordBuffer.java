/*
 * Holds a colour kind and value plus a list of transforms made on first use. build turns kinds 2
 * and 4 into a Color2, and setFrom copies only kind and value, not the transforms.
 */
package unnamed;

/**
 * A colour as stored: its kind (0 none, 1 automatic or system colour, 2 RGB, 3 palette index,
 * 4 theme colour), the value of that kind, and the colour transforms applied to it (type, value).
 */
public class RecordBuffer {
    public int kind;
    public int value;
    public PairList points;

    /** An automatic colour, or with automatic false no colour. */
    public RecordBuffer(boolean automatic) {
        this.kind = automatic ? 1 : 0;
    }

    public void set(int kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    /** The colour transforms, made on first use. */
    public PairList getPoints() {
        if (points == null) {
            points = new PairList();
        }
        return points;
    }

    public int getKind() {
        return kind;
    }

    /**
     * getKind, getType and getVersion all return kind.
     */
    public int getType() {
        return kind;
    }

    public int getVersion() {
        return kind;
    }

    public boolean isAuto() {
        return kind == 1;
    }

    /** True when a colour is set. */
    public boolean isActive() {
        return kind != 0;
    }

    public void setFrom(RecordBuffer other) {
        kind = other.kind;
        value = other.value;
    }

    public void copyFrom(RecordBuffer other) {
        setFrom(other);
    }

    /** The colour itself: an RGB value (0xBBGGRR) as it is, a theme colour through the theme; no colour for other kinds. */
    public Color2 build(ThemeProvider theme, ChartBase chart) {
        // A theme colour without a theme falls through to the empty colour.
        if (kind == 4 && theme != null) {
            return theme.resolve(value);
        }
        if (kind == 2) {
            // Red is the low byte, so value 0xFF8040 gives red 0x40, green 0x80 and blue 0xFF.
            return Color2.fromRgb(value & 0xFF, value >> 8 & 0xFF, value >> 16 & 0xFF);
        }
        return new Color2();
    }
}
