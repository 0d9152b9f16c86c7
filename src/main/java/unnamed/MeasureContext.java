/*
 * Carries the settings used to measure and draw text: a flag word, two alignments, a trimming mode
 * and a line-height choice, with a copy constructor for deriving a variant without changing the
 * original.
 */
package unnamed;

/**
 * How text is laid out in a box: format flags (0x800 measure trailing spaces, 0x1000 no wrap, 0x2000 line limit,
 * 0x4000 no clip), horizontal alignment and line (vertical) alignment: 0 near, 1 center, 2 far.
 */
public class MeasureContext {
    /** The typographic flags: fit black box (0x4), line limit (0x2000), no clip (0x4000). */
    public static final int TYPOGRAPHIC_FLAGS = 0x6004;

    public int flags;
    public int alignment;
    public int lineAlignment;
    /** How text past the box is trimmed: 0 not, 1 at a character, 2 at a word, 3 with an ellipsis after a character. */
    public int mode;
    public int level;
    /** Lines exactly ascent plus descent high, without the extra leading laid-out lines get. */
    public boolean exactLineHeight;

    public MeasureContext() {
    }

    public MeasureContext(int flags) {
        this.flags = flags;
    }

    public MeasureContext(MeasureContext other) {
        // Copies every field, so the copy and the original can be changed separately.
        this.flags = other.flags;
        this.alignment = other.alignment;
        this.lineAlignment = other.lineAlignment;
        this.mode = other.mode;
        this.level = other.level;
        this.exactLineHeight = other.exactLineHeight;
    }

    public static int defaultFlags() {
        // Differs from getDefault, whose flags are 0: this returns the typographic set 0x4 |
        // 0x2000 | 0x4000.
        return TYPOGRAPHIC_FLAGS;
    }

    /** The default format: no flags, near alignment. */
    public static MeasureContext getDefault() {
        // Returns a fresh instance on each call, so callers may change it without affecting other
        // users.
        return new MeasureContext();
    }

    /** Flag 0x2: lines run top to bottom. */
    public boolean isVertical() {
        return (flags & 2) != 0;
    }

    /** Flag 0x1: text runs right to left. */
    public boolean isReversed() {
        return (flags & 1) != 0;
    }
}
