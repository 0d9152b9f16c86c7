/*
 * Stores option bits alongside a mask of which bits were explicitly set, so options that were
 * never set fall back to caller defaults; also holds a style index.
 */
package unnamed;

/**
 * Text options of a drawing's rich text: option bits, each with a mark that it was set, and the
 * index of the text style used.
 */
public class TextProperties {
    public int flags;
    public int setFlags;
    public int styleIndex;

    /**
     * The bit's value when it was set, else defaultValue.
     */
    public boolean getFlag(int bit, boolean defaultValue) {
        // With setFlags 0b10 and flags 0b10, getFlag(2, false) is true, while getFlag(1, true)
        // returns the default, true.
        return (setFlags & bit) != 0 ? (flags & bit) != 0 : defaultValue;
    }

    public void setFlag(int bit, boolean value) {
        // Marks the bit as set even when value is false, so a cleared bit then overrides the
        // default.
        setFlags |= bit;
        flags = value ? flags | bit : flags & ~bit;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    public void copyFrom(TextProperties source) {
        flags = source.flags;
        setFlags = source.setFlags;
        styleIndex = source.styleIndex;
    }
}
