/*
 * Holds a workbook or chart font as plain fields with setters. Setters that change appearance
 * clear cache, and ensureFont rebuilds the Font2 lazily from name, size and style bits; applyFont
 * and measure both go through ensureFont. The chart text fields sit beside the font fields and are
 * set and read through their own accessors.
 */
package unnamed;

/**
 * A cell or chart text font: name, size in points, weight and style, underline kind, script, strike-out and colour,
 * with the chart text settings kept beside it (the tick range it is bound to, visibility, kind).
 */
public class FontState {
    /** Script values. */
    public static final int SCRIPT_NONE = 0;
    public static final int SCRIPT_SUPER = 1;
    public static final int SCRIPT_SUB = 2;

    /**
     * owner, parent and generated are set only at construction; copyFrom may replace parent.
     */
    public Workbook2 owner;
    /** The object the font belongs to (a shape, a tick range), or null. */
    public Object parent;
    /** Whether the font was made for a chart or shape rather than read from the workbook. */
    public boolean generated;
    public int index;
    public int styleIndex;

    public String name = "Arial";
    public double size = 10;
    public boolean bold;
    /** 400 normal, 700 bold; kept in step with bold. */
    public int weight = 400;
    /** The palette index of the colour; 0x7FFF for automatic. */
    public int colorIndex = 0x7FFF;
    public boolean italic;
    /** 0 none, 1 single, 2 double, 3 single accounting, 4 double accounting. */
    public int underline;
    public boolean strikeout;
    /**
     * script holds one of SCRIPT_NONE, SCRIPT_SUPER or SCRIPT_SUB; the setters write only those
     * values.
     */
    public int script;
    /** Pitch and family bits. */
    public int family;
    public int charset = 1;
    public boolean themeFont;
    public boolean hidden;
    public boolean enabled = true;
    public Color2 color = new Color2();
    /** The font built from these settings, cleared when they change. */
    public Font2 cache;

    public TickRange range;
    public int kind;
    public boolean relative;
    public boolean visible = true;
    public int tickCount;

    // Text effects of chart fonts: baseline offset in percent (positive raises), caps (0 none,
    // 1 small caps, 2 all caps), kerning, automatic colour, no text fill, theme colour reference.
    public double baselineOffset;
    public int caps;
    public boolean kerning;
    public boolean autoColor;
    public boolean noFill;
    public RecordBuffer colorRef;

    public FontState(Workbook2 owner, Object parent, boolean generated) {
        this.owner = owner;
        this.parent = parent;
        this.generated = generated;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Clearing cache makes the next ensureFont build a Font2 with the new name.
        cache = null;
    }

    /** Sets the font name; themed tells whether it comes from the theme's font scheme. */
    public void setFamily(String name, boolean themed, int charset) {
        setName(name);
        this.themeFont = themed;
        this.charset = charset;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
        // Any weight from 700 up reads as bold, so 600 gives bold false; setBold writes exactly
        // 700 or 400.
        this.bold = weight >= 700;
        cache = null;
    }

    public void setBold(boolean bold) {
        setWeight(bold ? 700 : 400);
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
        cache = null;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public void setStrikeout(boolean strikeout) {
        this.strikeout = strikeout;
        cache = null;
    }

    /** Sets the size in points. */
    public void setHeight(short points) {
        // The short is widened, so 12 becomes 12.0, and the cache is cleared through setSize.
        setSize(points);
    }

    public int getCharset() {
        return charset;
    }

    public void setSuperscript(boolean on) {
        // Turning superscript off clears script only if it is superscript, so
        // setSuperscript(false) on a subscript font leaves it subscript; turning superscript on
        // replaces subscript.
        script = on ? SCRIPT_SUPER : (script == SCRIPT_SUPER ? SCRIPT_NONE : script);
        cache = null;
    }

    public void setSubscript(boolean on) {
        script = on ? SCRIPT_SUB : (script == SCRIPT_SUB ? SCRIPT_NONE : script);
        cache = null;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
        cache = null;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderlined() {
        return underline != 0;
    }

    public int getUnderline() {
        return underline;
    }

    public boolean isStrikeout() {
        return strikeout;
    }

    public boolean isSuperscript() {
        return script == SCRIPT_SUPER;
    }

    public boolean isSubscript() {
        return script == SCRIPT_SUB;
    }

    /** The script as an escapement: 1 superscript, 2 subscript, 0 none. */
    public int getScript() {
        return script;
    }

    /** 1 for superscript, -1 for subscript, else 0. */
    public int getBaseline() {
        return script == SCRIPT_SUPER ? 1 : script == SCRIPT_SUB ? -1 : 0;
    }

    /** Style bits: bold 1, italic 2, raised or lowered baseline 4, underline 8. */
    public int getStyleFlags() {
        // A bold, italic, underlined subscript font gives 1 | 2 | 4 | 8 = 15.
        return (bold ? 1 : 0) | (italic ? 2 : 0) | (script != SCRIPT_NONE ? 4 : 0) | (underline != 0 ? 8 : 0);
    }

    public Color2 getColor() {
        return color;
    }

    public void setColor(Color2 color) {
        this.color = color;
    }

    /** The colour to draw with: the set colour, or the automatic colour when none is set. */
    public Color2 getDefaultColor() {
        // color.empty marks an unset colour; the default comes from Color2.defaultColor on each
        // call.
        return color.empty ? Color2.defaultColor() : color;
    }

    public void setFontFamily(int family) {
        this.family = family;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Builds the font of these settings unless it is built already. */
    public void ensureFont() {
        if (cache == null) {
            // Font2 style bits here are bold 1, italic 2, underline 4 and strike-out 8, unlike
            // getStyleFlags. Script plays no part, so superscript and subscript fonts build the
            // same Font2.
            cache = new Font2(name, (float) size, (bold ? 1 : 0) | (italic ? 2 : 0) | (underline != 0 ? 4 : 0) | (strikeout ? 8 : 0));
        }
    }

    /** Makes the built font the font of the measuring graphics. */
    public void applyFont() {
        ensureFont();
        // Sets the font on whatever graphics MathUtil.getMeasureGraphics returns; nothing restores
        // the previous font.
        MathUtil.getMeasureGraphics().setFont(cache.awtFont);
    }

    /** Whether the other font looks the same. */
    public boolean matches(FontState o) {
        // Sizes are compared exactly as doubles and colours by Color2.equals; family, charset,
        // weight and the chart fields are ignored.
        return name.equals(o.name) && size == o.size && bold == o.bold && italic == o.italic && underline == o.underline
                && strikeout == o.strikeout && script == o.script && color.equals(o.color);
    }

    /** Takes the other font's settings; a non-null parent becomes this font's parent. */
    public void copyFrom(FontState o, Object parent) {
        name = o.name;
        size = o.size;
        bold = o.bold;
        italic = o.italic;
        underline = o.underline;
        strikeout = o.strikeout;
        script = o.script;
        family = o.family;
        charset = o.charset;
        themeFont = o.themeFont;
        // The colour object is shared with the source, not copied.
        color = o.color;
        cache = null;
        // A null parent keeps the current one, so copying settings never detaches the font.
        if (parent != null) {
            this.parent = parent;
        }
    }

    /** The length of the tick range the font is bound to; 0 when unbound. */
    public int getLength() {
        // Integer division: a duration of 50 gives 2, and anything under 20 gives 0.
        return range == null ? 0 : range.duration / 20;
    }

    /** The width of the digit 0 in this font, in points: the unit text widths are counted in. */
    public double measure() {
        ensureFont();
        // The string bounds use the graphics' render context, so the width follows its
        // antialiasing and fractional-metrics settings.
        return cache.awtFont.getStringBounds("0", MathUtil.getMeasureGraphics().getFontRenderContext()).getWidth();
    }

    public boolean isRangeBound() {
        return range != null;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setRelative(boolean relative) {
        this.relative = relative;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public boolean isShown() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public double getBaselineOffset() {
        return baselineOffset;
    }

    public int getCaps() {
        return caps;
    }

    public boolean isKerning() {
        return kerning;
    }

    public boolean isAutoColor() {
        return autoColor;
    }

    /** Takes the colour a number format section gives its text ([Red] and the like), if it gives one. */
    public void applyFormat(ConverterContext.SectionStyle style) {
        // A default section, or one without a colour, leaves the current colour alone.
        if (!style.isDefault && style.color != null) {
            setColor(style.color);
        }
    }

    public void setBuffer(RecordBuffer colorRef) {
        this.colorRef = colorRef;
    }

    /**
     * The palette index of the colour; isAuto[0] tells whether the colour is automatic. An automatic
     * colour gives 0x7FFF unless keepIndex, which gives the stored index.
     */
    public int getColorIndex(boolean keepIndex, boolean[] isAuto) {
        // isAuto needs room for one element, and the flag is written before the index is picked.
        // With colorIndex 10 and autoColor true, keepIndex false gives 0x7FFF and keepIndex true
        // gives 10.
        isAuto[0] = colorIndex == 0x7FFF || autoColor;
        return isAuto[0] && !keepIndex ? 0x7FFF : colorIndex;
    }
}
