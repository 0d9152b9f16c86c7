/*
 * A mutable record: the constructor fixes index, while deleted and font start as false and null
 * and are set by callers.
 */
package unnamed;

/**
 * One legend entry: the series or point it stands for, whether it is hidden, and its own font
 * (null while it uses the legend's).
 */
public class LegendEntry {
    public int index;
    public boolean deleted;
    public FontState font;

    public LegendEntry(int index) {
        this.index = index;
    }

    public FontState getFont() {
        return font;
    }
}
