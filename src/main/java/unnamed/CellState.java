/*
 * Holds one cell style while it is read or edited. The constructor gives it a workbook and its own
 * FontState. initFromIndex fills it from the workbook's registered format, and copyFrom copies
 * another state field by field. Only some setters set changed: setHorizontalAlignment, setBorder,
 * setIndex and setColor do, while the plain setters such as setIndent or setWrapText do not.
 * Borders are created on first use, and the other members are plain fields that callers set
 * directly.
 */
package unnamed;

/**
 * The style of a cell as built up while reading or editing: the style (XF) index it stands for, the bits of the
 * attributes that were set, its font, number format, alignment, indent and fill.
 */
public class CellState {
    /**
     * This comes from the constructor and supplies both the font and the palette returned by
     * getStyle. It is not workbookRef.
     */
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
    /** The number format text, under the three names the readers and writers use. */
    public String numberFormat;
    public String formatCode;
    public String formatString;
    public int numFmt;
    /** Horizontal alignment: 0 general, 1 left, 2 center, 3 right, 4 fill, 5 justify, 6 center across, 7 distributed. */
    public int alignment;
    /** Vertical alignment: 0 top, 1 center, 2 bottom, 3 justify, 4 distributed; 6 as the callers test it. */
    public int verticalAlignment;
    public int indent;
    /** Text rotation in degrees (-90 to 90), or 255 for vertical stacked text. */
    public int rotation;
    public boolean mirrored;
    public int fillPattern;
    public boolean wrapText;
    public boolean shrinkToFit;
    /**
     * New states start locked, and copyFrom then takes the locked value of the source.
     */
    public boolean locked = true;
    public boolean hidden;
    /** 0 by context, 1 left to right, 2 right to left. */
    public int readingOrder;
    /** Palette indexes of the fill's background and pattern colours. */
    public int backgroundColor;
    public int foregroundColor;
    /**
     * Each state gets its own Color2 object until setColor or copyFrom replaces it.
     */
    public Color2 fillColor = new Color2();
    /** The border lines; null until one is set. */
    public BorderCollection borders;

    public CellState(Workbook2 workbook) {
        this.workbook = workbook;
        // The font is built with this state as its parent.
        this.font = new FontState(workbook, this, false);
    }

    /** Takes the settings of the workbook's format at index. */
    public void initFromIndex(Workbook2 workbook, int index) {
        // The registered format is copied with a null owner.
        CellState registered = workbook.cellFormatTable.styleAt(index);
        copyFrom(registered, null);
        // Borders are copied only when the registered format has them. Borders already set on this
        // state are otherwise kept.
        if (registered.borders != null) {
            getBorders().copy(registered.borders);
        }
    }

    public void attach(Workbook2 workbook) {
        this.workbookRef = workbook;
    }

    /** Takes the other style's settings; a non-null owner of the copy becomes the font's parent. */
    public void copyFrom(CellState o, Object owner) {
        // This does not copy formatString, shrinkToFit, readingOrder, borders, the gradient,
        // level, dimensionInfo, parent, changed or explicit. Those keep their current values.
        value = o.value;
        flags = o.flags;
        numberFormat = o.numberFormat;
        formatCode = o.formatCode;
        numFmt = o.numFmt;
        alignment = o.alignment;
        verticalAlignment = o.verticalAlignment;
        indent = o.indent;
        mirrored = o.mirrored;
        rotation = o.rotation;
        wrapText = o.wrapText;
        locked = o.locked;
        hidden = o.hidden;
        backgroundColor = o.backgroundColor;
        foregroundColor = o.foregroundColor;
        fillPattern = o.fillPattern;
        // The Color2 object is shared, not copied, so changing its contents afterwards affects
        // both states.
        fillColor = o.fillColor;
        font.copyFrom(o.font, owner);
    }

    public void setHorizontalAlignment(int alignment) {
        this.alignment = alignment;
        changed = true;
    }

    /** Sets the line style and colour of the border side (1 left, 2 right, 4 top, 8 bottom). */
    public void setBorder(int side, int lineStyle, Color2 color) {
        // The first border set creates the collection.
        StyleField line = getBorders().getSide(side);
        line.lineStyle = lineStyle;
        line.color = color;
        changed = true;
    }

    public boolean hasBorders() {
        // A collection with every side at line style 0 counts as no borders.
        if (borders != null) {
            for (StyleField line : borders.sides) {
                if (line != null && line.lineStyle != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether numbers show as dates or times: built-in formats 14-22 and 45-47, or a code with date parts. */
    public boolean isDateStyle() {
        // A non-empty format code decides on its own: numFmt 14 with code "0.00" is judged by the
        // code. With no code, numFmt 20 is a date and 44 is not.
        if (formatCode != null && !formatCode.isEmpty()) {
            return LabelFactory.isDateFormat(formatCode);
        }
        return numFmt >= 14 && numFmt <= 22 || numFmt >= 45 && numFmt <= 47;
    }

    public BorderCollection getBorders() {
        if (borders == null) {
            borders = new BorderCollection();
        }
        return borders;
    }

    /** The colour palette of the workbook the style belongs to. */
    public WorkbookPalette getStyle() {
        // The palette comes from the constructor's workbook through getLocale.
        return workbook.getLocale();
    }

    public FontState getFont() {
        return font;
    }

    /** Whether bit number bit of the set-attribute bits is on. */
    public boolean hasBit(int bit) {
        // Flags 5 (binary 101) gives true for bit 2 and false for bit 1. Java shifts an int by bit
        // mod 32, so bit 32 reads bit 0.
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

    public void setColor(Color2 color) {
        fillColor = color;
        changed = true;
    }

    /** The fill colour. */
    public Color2 toColor() {
        return fillColor;
    }

    public boolean isGeneralFormat() {
        // numFmt 0 with code "0.00" is not general, while a null code, an empty code or "general"
        // in any case is.
        return numFmt == 0 && (formatCode == null || formatCode.isEmpty() || "General".equalsIgnoreCase(formatCode));
    }

    public int getAlignment() {
        return alignment;
    }

    public int getIndent() {
        return indent;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /** The style this cell format is based on; null for a style itself. */
    public CellState parent;

    public CellState getParent() {
        return parent;
    }

    /**
     * All three format names get the same text and numFmt stays as it was. copyFrom later carries
     * only numberFormat and formatCode.
     */
    public void setFormat(String format) {
        numberFormat = format;
        formatCode = format;
        formatString = format;
    }

    public void setFormatIndex(int index) {
        numFmt = index;
    }

    public int getFormatIndex() {
        return numFmt;
    }

    public int getVertical() {
        return verticalAlignment;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    /** Sets the rotation from its stored byte: 0 to 90 up, 91 to 180 down (-1 to -90), 255 vertical text. */
    public void setRotation(byte stored) {
        // The & 0xFF undoes Java's signed byte, so a stored -76 reads as 180 and becomes 90-180 =
        // -90. 45 stays 45, 91 becomes -1, 255 stays 255, and values from 181 to 254 are kept as
        // they are.
        int r = stored & 0xFF;
        this.rotation = r > 90 && r <= 180 ? 90 - r : r;
    }

    public boolean isRotated() {
        // Vertical stacked text (255) also counts as rotated.
        return rotation != 0;
    }

    public void setWrapText(boolean wrap) {
        wrapText = wrap;
    }

    public boolean isWrapText() {
        return wrapText;
    }

    public void setShrinkToFit(boolean shrink) {
        shrinkToFit = shrink;
    }

    public boolean isShrinkToFit() {
        return shrinkToFit;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Whether the cells are locked against editing when the sheet is protected. */
    public boolean isLocked() {
        return locked;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setReadingOrder(int order) {
        readingOrder = order;
    }

    public int getTextDirection() {
        return readingOrder;
    }

    public void setFillPattern(int pattern) {
        fillPattern = pattern;
    }

    public void setBackgroundColor(int paletteIndex) {
        backgroundColor = paletteIndex;
    }

    public void setForegroundColor(int paletteIndex) {
        foregroundColor = paletteIndex;
    }

    /** The widget's dimension constraints, null when it has none. */
    public DimensionSet dimensionInfo;
    /** Outline level of the rows or columns using this style. */
    public int level;

    public DimensionSet getDimensions() {
        return this.dimensionInfo;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Gradient fill: its two colour stops, its type (direction) and variant, and whether it is on. */
    public RecordBuffer firstStop;
    public RecordBuffer secondStop;
    public int gradientType;
    public int gradientVariant;
    public boolean gradientEnabled;

    public void setGradientType(int type) {
        this.gradientType = type;
    }

    public void setGradientVariant(int variant) {
        this.gradientVariant = variant;
    }

    public void setGradientEnabled(boolean enabled) {
        this.gradientEnabled = enabled;
    }

    public void setVerticalAlignment(int alignment) {
        this.verticalAlignment = alignment;
    }
}
