package unnamed;

/**
 * The style of a cell as built up while reading or editing: the style (XF) index it stands for, the bits of the
 * attributes that were set, its font, number format, alignment, indent and fill.
 */
public class CellState {
    public Workbook2 workbook;
    /** The workbook the style is attached to; null until attached. */
    public Workbook2 workbookRef;
    /** The style (XF) index. */
    public int value;
    /** Bits of the attributes set on this style. */
    public int flags;
    public boolean changed;
    public boolean explicit;
    public FontState font;
    public String numberFormat;
    public String formatCode;
    public int numFmt;
    /** Horizontal alignment: 0 general, 1 left, 2 center, 3 right, 4 fill, 5 justify, 6 center across, 7 distributed. */
    public int alignment;
    /** Vertical alignment: 0 top, 1 center, 2 bottom, 3 justify, 4 distributed; 6 as the callers test it. */
    public int verticalAlignment;
    public int indent;
    public boolean mirrored;
    public int fillPattern;
    public Color2 fillColor = new Color2();

    public CellState(Workbook2 workbook) {
        this.workbook = workbook;
        this.font = new FontState(workbook, this, false);
    }

    public void attach(Workbook2 workbook) {
        this.workbookRef = workbook;
    }

    /** Takes the other style's settings; a non-null owner of the copy becomes the font's parent. */
    public void copyFrom(CellState o, Object owner) {
        value = o.value;
        flags = o.flags;
        numberFormat = o.numberFormat;
        formatCode = o.formatCode;
        numFmt = o.numFmt;
        alignment = o.alignment;
        verticalAlignment = o.verticalAlignment;
        indent = o.indent;
        mirrored = o.mirrored;
        fillPattern = o.fillPattern;
        fillColor = o.fillColor;
        font.copyFrom(o.font, owner);
    }

    public void copy(CellState o, Object owner) {
        copyFrom(o, owner);
    }

    public void setHorizontalAlignment(int alignment) {
        this.alignment = alignment;
        changed = true;
    }

    public FontState getFont() {
        return font;
    }

    public FontState getFontState() {
        return font;
    }

    /** Whether bit number bit of the set-attribute bits is on. */
    public boolean hasBit(int bit) {
        return (flags >> bit & 1) != 0;
    }

    /** Whether any attribute was set. */
    public boolean isSet() {
        return flags != 0;
    }

    public void setExplicit(boolean explicit) {
        this.explicit = explicit;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** Points the state at another style index. */
    public void setIndex(int index) {
        value = index;
        changed = true;
    }

    public void update(int index) {
        setIndex(index);
    }

    public void setColor(Color2 color) {
        fillColor = color;
        changed = true;
    }

    /** The fill colour. */
    public Color2 toColor() {
        return fillColor;
    }

    public int getFormatId() {
        return numFmt;
    }

    public boolean isGeneralFormat() {
        return numFmt == 0 && (formatCode == null || formatCode.isEmpty() || "General".equalsIgnoreCase(formatCode));
    }

    public int getAlignment() {
        return alignment;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public int getIndent() {
        return indent;
    }

    public boolean isMirrored() {
        return mirrored;
    }
}
