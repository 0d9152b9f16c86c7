/*
 * Holds the text formatting of a chart data label or of an entry in a workbook's cell-style
 * registry: font flags, number format or literal text, separator, spacing and anchoring. A style
 * owned by a Marker falls back to its series' pivotSource style for each property it has not set
 * itself. Flag bit 0 controls this for text and number format, flag bit 1 for separator and
 * alignment, and the modified flag for the font flags. The font-flag setters of a Series-owned
 * style also apply the change to the marker styles in the series' category cache that were not
 * modified on their own. getMeasurement builds and caches a FontState, and sameFormat compares two
 * styles field by field.
 */
package unnamed;

import java.util.ArrayList;

public class CellStyle extends TextBox
{
    public int fontId;
    /**
     * Literal label text; when null, getText falls back to a number-format code or to the point's
     * value from the series data.
     */
    public String text;
    /**
     * Number format index; getNumberFormat reports any value outside 0..58 as 0.
     */
    public int numberFormat;
    /**
     * When true and text is null, getText reads the label from the series' value data; setText
     * turns it off.
     */
    public boolean autoFit;
    /**
     * Holds the separator kind written by setSeparatorKind: 0 none, 1 to 5 a fixed separator
     * string, 6 a custom string.
     */
    public int alignment;
    /**
     * Text placed between label parts; setSeparator stores at most 255 characters here.
     */
    public String separator;
    public boolean underline;
    public boolean wrapped;
    public boolean italic;
    public boolean bold;
    public boolean shrink;
    public boolean strike;
    public boolean hidden;
    // Bit 0: text/number format set explicitly, bit 1: separator set explicitly.
    public byte flags;
    /**
     * A Series, Marker or Trendline, the workbook for a registry entry, or null; most getters
     * branch on its type.
     */
    public Object owner;
    public ItemList borders;
    public ArrayList entries;
    /**
     * Name and value pairs held as CellXfBuffer entries; sameFormat compares them in order.
     */
    public ExtraList extras;
    public static final StringIndex SEPARATORS;
    /**
     * Set when a font flag is changed on this style itself. propagateFlag skips marker styles that
     * have it set, and a marker style's is* getters fall back to pivotSource only while it is
     * clear.
     */
    public boolean modified;
    /**
     * getSpacing may replace this with a chart-type default while defaultSpacing is true.
     */
    public int spacing;
    public boolean defaultSpacing;
    public int fontSize;
    public boolean visible3;
    public int level;
    // the label's link type: 6 for a Trendline owner, else 5
    public int anchorType;
    // the label is deleted and shows no text
    public boolean deleted;
    // the label position follows the chart type
    public boolean autoPosition = true;
    // placement of the label and the cell range it is anchored to
    public int placement;
    public int anchorX;
    public int anchorY;
    public int offsetX;
    public int offsetY;
    public int startRow;
    public int endRow;
    public int startColumn;
    public int startOffset;
    public int endOffset;
    public int weight;
    public int rotationAngle;
    public int indentLevel;
    public int lineStyle;
    public int lineWeight;
    public int borderColor;
    public int fillColor;
    public int pattern;
    /**
     * sameFormat ignores the border definition whenever either side's is null.
     */
    public BorderDef borderDef;
    // the label formula as the workbook parsed it
    public int parsedFormula;
    /** Data label: leader lines to the point, and text taken from a cell range. */
    public boolean showLeaderLines;
    public boolean showDataLabelsRange;
    /**
     * As an entry of the workbook's style registry: the defined name it refers to (formula) and
     * that name's index, its parent style (-1 none), the record it belongs to (4095 for a style
     * record, else a cell format), whether it applies to cells, and its set properties (bit i for
     * property i).
     */
    public String formula;
    public int sharedStringIndex = -1;
    public int styleIndex = -1;
    public int ownerIndex;
    public boolean cellFormat;
    public int propertyMask;

    /**
     * The border drawn around the label.
     */
    public static class BorderDef {
        public int style;
        public int color;
        public double width;
        public int pattern;
    }
    
    /**
     * Starts from fixed defaults (spacing 3, font size 9, auto-fit on). It then takes linked from
     * the model's axis settings and drops spacing to 0 for chart types that both Flags checks
     * accept; with a null model both steps are skipped.
     */
    public CellStyle(final Object owner, final ChartBase model) {
        super(model);
        this.fontId = 0;
        this.text = null;
        this.numberFormat = 0;
        this.autoFit = true;
        this.alignment = 0;
        this.separator = "";
        this.underline = false;
        this.wrapped = false;
        this.italic = false;
        this.bold = false;
        this.shrink = false;
        this.strike = false;
        this.hidden = false;
        this.modified = false;
        this.spacing = 3;
        this.defaultSpacing = true;
        this.fontSize = 9;
        this.visible3 = true;
        this.owner = owner;
        if (model != null) {
            final BaseItem axis = model.axisSettings;
            if (axis != null) {
                this.linked = axis.linked;
            }
        }
        if (model != null && Flags.allowsZeroSpacing(model.chartType) && Flags.hasZeroSpacing(model.chartType)) {
            this.spacing = 0;
        }
        // Anchor type 6 for a Trendline owner, otherwise 5, including a null owner.
        this.anchorType = ((owner != null && owner instanceof Trendline) ? 6 : 5);
    }
    
    /**
     * Passes the workbook as owner and null as model, so a registry entry skips the linked and
     * zero-spacing steps and gets anchorType 5.
     */
    public CellStyle(final Workbook2 workbook) {
        this(workbook, null);
    }

    /** Becomes the cell format at index of the registry, copied from the normal style (0). */
    public void init(final Workbook2 workbook, final int index) {
        // The normal style must already sit at index 0 of the table. ownerIndex 0, not 4095, makes
        // hasSheetContent report a cell format.
        this.copyStyleFrom(workbook.cellStyleTable.getAt(0), null);
        this.ownerIndex = 0;
        this.cellFormat = true;
        workbook.cellStyleTable.setAt(index, this);
    }

    /**
     * Changes only cellFormat.
     */
    public void setVisibleFlag(final boolean cellFormat) {
        this.cellFormat = cellFormat;
    }

    /** A cell format, as opposed to a style record. */
    public boolean hasSheetContent() {
        return this.ownerIndex != 4095;
    }

    /**
     * Tests bit index of propertyMask: index 3 checks mask value 8, so a mask of 10 (bits 1 and 3)
     * gives true.
     */
    public boolean hasProperty(final int index) {
        return (this.propertyMask & (1 << index)) != 0;
    }

    /**
     * A compiled formula's path wins and is also cached in path. For a "[CELLRANGE]" label, the
     * text comes from the marker's point in the pivotSource range data, formatted with that
     * point's number format. An index past the collected items falls back to the stored path.
     */
    @Override
    public String getPath() {
        if (this.imageData != null) {
            this.path = this.imageData.getPath();
        }
        else if (this.isCellRange()) {
            final ImageData pivotSource = ((Marker)this.owner).series.pivotSource;
            final boolean[] resultFlags = { false };
            final ArrayList items = pivotSource.imageData.collect(false, false, resultFlags, true);
            final boolean resultFlag = resultFlags[0];
            final int index = ((Marker)this.owner).index;
            if (index < items.size()) {
                final ChartPointValue item2 = (ChartPointValue)items.get(index);
                final Workbook workbook = ((Marker)this.owner).series.chart.chart.pluginModel.workbookSettings;
                String s = item2.text;
                // An empty point text is replaced by the supporting-book string at stringIndex,
                // but only when that index is nonzero.
                if (s == null || "".equals(s)) {
                    final int stringIndex = item2.stringIndex;
                    if (stringIndex != 0) {
                        s = ((Marker)this.owner).series.chart.chart.pluginModel.supportingBooks.getString(stringIndex);
                    }
                }
                return LabelFactory.format(workbook.calcSettings.engine, s, workbook.calcSettings.engine.formatCode(item2.formatId), false);
            }
        }
        return this.path;
    }
    
    /**
     * Sets the level on every existing marker style of a Series owner first, then on this style;
     * styles without a Series owner set only their own.
     */
    public void setLevel(final int level) {
        if (this.owner != null && this.owner instanceof Series) {
            final Series series = (Series)this.owner;
            if (series.categoryCache != null) {
                for (int i = 0; i < series.getCategoryCache().size(); ++i) {
                    final Marker marker = series.getCategoryCache().get(i);
                    if (marker.style != null) {
                        marker.getStyle().setLevel(level);
                    }
                }
            }
        }
        this.level = level;
    }
    
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
    
    /**
     * Enabling clears the cached children, path and compiled formula, and for a Series owner
     * enables the style of each visible category marker fetched through getOrCreate. Disabling
     * only stores the flag.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        if (enabled) {
            this.children = null;
            this.path = null;
            this.imageData = null;
            if (this.owner instanceof Series) {
                final Series series = (Series)this.owner;
                for (int countVisible = series.getCategoryCache().countVisible(), i = 0; i < countVisible; ++i) {
                    series.getCategoryCache().getOrCreate(i).getStyle().setEnabled(enabled);
                }
            }
        }
        this.enabled = enabled;
    }
    
    /**
     * Returns the marker kind, the series' chart type group type, or 14 for any other owner
     * including null. The font-flag setters and the pie tests in getAlignment and getSeparator
     * branch on it.
     */
    public int getOwnerType() {
        if (this.owner instanceof Marker) {
            return ((Marker)this.owner).getKind();
        }
        if (this.owner instanceof Series) {
            return ((Series)this.owner).chartTypeGroup.type;
        }
        return 14;
    }
    
    /**
     * Measures without caching. It uses the cached font if present; otherwise it builds a
     * temporary FontState from the pivotSource font, the styles-table entry at fontIndex, or the
     * axis font, and measures that.
     */
    public double measureWidth() {
        FontState fontState = this.font;
        if (fontState != null) {
            return fontState.measure();
        }
        final ChartBase chart = this.chart;
        FontState state = null;
        if (fontState == null && this.fontIndex == -1 && this.owner != null && this.owner instanceof Marker) {
            final CellStyle pivotSource = ((Marker)this.owner).series.pivotSource;
            if (pivotSource != null && (pivotSource.font != null || pivotSource.fontIndex != -1)) {
                fontState = new FontState(chart.pluginModel, null, true);
                final FontState source = pivotSource.getMeasurement();
                fontState.copyFrom(source, null);
                if (this.linked) {
                    // A linked label's range is sized to the source font's length.
                    fontState.range = new TickRange(this.chart, source.getLength(), true);
                }
                return fontState.measure();
            }
        }
        if (this.font == null) {
            state = new FontState(chart.pluginModel, null, true);
            state.setKind(10);
            if (this.fontIndex != -1) {
                state.copyFrom(chart.pluginModel.stylesTable.get(this.fontIndex), null);
                state.setRelative(true);
                final TickRange value = chart.getDataRangeByIndex(this.fontIndex);
                if (value != null) {
                    // The chart's data range is copied into a new TickRange, so the temporary font
                    // state holds its own instance.
                    final TickRange range = new TickRange(value.owner, 0, false);
                    range.copyFrom(value);
                    state.range = range;
                }
            }
            else {
                state.copyFrom(chart.axisSettings.getOrCreateFont(), null);
                if (this.linked) {
                    state.range = new TickRange(this.chart, 10, true);
                }
            }
        }
        if (state != null) {
            return state.measure();
        }
        return chart.axisSettings.getOrCreateFont().measure();
    }
    
    /**
     * True when a path is set and pathless is false. Otherwise it is true when hidden, underline,
     * bold or wrapped is on. Pie and doughnut owners also count italic, and bubble owners also
     * count strike.
     */
    public boolean isComplex() {
        if (this.path != null && !this.pathless) {
            return true;
        }
        if (Flags.isPie(this.getOwnerType()) || Flags.isDoughnut(this.getOwnerType())) {
            return this.isHidden() || this.underline || this.bold || this.italic || this.isWrapped();
        }
        if (Flags.isBubble(this.getOwnerType())) {
            return this.isHidden() || this.underline || this.bold || this.strike || this.isWrapped();
        }
        return this.isHidden() || this.underline || this.bold || this.isWrapped();
    }
    
    // Applies a flag change to every marker style of the owning series that was not modified on its own.
    public final void propagateFlag(final byte flag, final boolean value) {
        // Only a Series owner with a category cache has marker styles to update.
        if (!(this.owner instanceof Series)) {
            return;
        }
        final Series series = (Series)this.owner;
        if (series.categoryCache == null) {
            return;
        }
        // Markers up to countVisible are fetched through getOrCreate; a marker whose style is
        // still null is skipped.
        for (int countVisible = series.categoryCache.countVisible(), i = 0; i < countVisible; ++i) {
            final Marker marker = series.categoryCache.getOrCreate(i);
            final CellStyle style = marker.style;
            if (style != null && !style.modified) {
                switch (flag) {
                    // Flag codes: 10 visible, 0 bold, 1 italic, 11 wrapped, 2 underline, 3 strike,
                    // 4 hidden, 5 shrink; any other code changes nothing.
                    case 10: {
                        // Visible is written directly, so the marker style's modified flag stays
                        // clear.
                        marker.getStyle().visible = value;
                        break;
                    }
                    case 0: {
                        // Runs the marker style's own setter, so that setter's owner-type rules
                        // and modified marking apply.
                        marker.getStyle().setBold(value);
                        break;
                    }
                    case 1: {
                        marker.getStyle().setItalic(value);
                        break;
                    }
                    case 11: {
                        marker.getStyle().setWrapped(value);
                        break;
                    }
                    case 2: {
                        marker.getStyle().setUnderline(value);
                        break;
                    }
                    case 3: {
                        marker.getStyle().setStrike(value);
                        break;
                    }
                    case 4: {
                        final CellStyle cellStyle = marker.getStyle();
                        // The nested call does nothing unless that style's owner is a Series with
                        // a category cache; the field and modified are then written directly.
                        cellStyle.propagateFlag((byte)4, value);
                        cellStyle.hidden = value;
                        cellStyle.modified = true;
                        break;
                    }
                    case 5: {
                        final CellStyle cellStyle2 = marker.getStyle();
                        cellStyle2.propagateFlag((byte)5, value);
                        cellStyle2.shrink = value;
                        cellStyle2.modified = true;
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * True only for a Marker-owned label whose path is exactly "[CELLRANGE]" and whose series'
     * pivotSource has range data.
     */
    public boolean isCellRange() {
        if (this.path != null && "[CELLRANGE]".equals(this.path) && this.owner instanceof Marker) {
            final ImageData pivotSource = ((Marker)this.owner).series.pivotSource;
            return pivotSource != null && pivotSource.imageData != null;
        }
        return false;
    }
    
    /**
     * Compares the flags byte, the font flags, spacing, text, number format, auto-fit, font id and
     * extras, then the base, anchor, line and fill fields. A null argument gives false; owner,
     * borders and entries are not compared.
     */
    public boolean sameFormat(final CellStyle cellStyle) {
        if (cellStyle == null) {
            return false;
        }
        if (this.flags != cellStyle.flags) {
            return false;
        }
        if (this.alignment != cellStyle.alignment) {
            return false;
        }
        if (this.underline != cellStyle.underline) {
            return false;
        }
        if (this.italic != cellStyle.italic) {
            return false;
        }
        if (this.bold != cellStyle.bold) {
            return false;
        }
        if (this.shrink != cellStyle.shrink) {
            return false;
        }
        if (this.wrapped != cellStyle.wrapped) {
            return false;
        }
        if (this.strike != cellStyle.strike) {
            return false;
        }
        if (this.hidden != cellStyle.hidden) {
            return false;
        }
        if (this.spacing != cellStyle.spacing) {
            return false;
        }
        if (this.defaultSpacing != cellStyle.defaultSpacing) {
            return false;
        }
        if (!StringUtils.equal(this.text, cellStyle.text)) {
            return false;
        }
        if (this.numberFormat != cellStyle.numberFormat) {
            return false;
        }
        if (this.autoFit != cellStyle.autoFit) {
            return false;
        }
        if (this.fontId != cellStyle.fontId) {
            return false;
        }
        Label_0602: {
            // Extras must be null on both sides, or the same size with equal name and value at
            // each position. A null list and an empty one count as different.
            if (this.extras != null || cellStyle.extras == null) {
                if (this.extras == null || cellStyle.extras != null) {
                    if (this.extras == null || cellStyle.extras == null) {
                        break Label_0602;
                    }
                    if (this.extras.size() != cellStyle.extras.size()) {
                        return false;
                    }
                    for (int i = 0; i < this.extras.size(); ++i) {
                        final CellXfBuffer cellXfBuffer = (CellXfBuffer)this.extras.getEntry(i);
                        final CellXfBuffer cellXfBuffer2 = (CellXfBuffer)cellStyle.extras.getEntry(i);
                        if (!StringUtils.equal(cellXfBuffer.name, cellXfBuffer2.name)) {
                            return false;
                        }
                        if (!StringUtils.equal(cellXfBuffer.value, cellXfBuffer2.value)) {
                            return false;
                        }
                    }
                    break Label_0602;
                }
            }
            return false;
        }
        // borderDef counts as equal whenever either side is null; otherwise all four of its fields
        // must match.
        return this.rotation == cellStyle.rotation && this.orientation == cellStyle.orientation && this.flip == cellStyle.flip && this.scale == cellStyle.scale && StringUtils.equal(this.path, cellStyle.path) && this.enabled == cellStyle.enabled && this.pathless == cellStyle.pathless && this.selected == cellStyle.selected && this.placement == cellStyle.placement && this.linked == cellStyle.linked && this.level == cellStyle.level && this.fontIndex == cellStyle.fontIndex && this.anchorX == cellStyle.anchorX && this.anchorY == cellStyle.anchorY && this.offsetX == cellStyle.offsetX && this.offsetY == cellStyle.offsetY && this.startRow == cellStyle.startRow && this.endRow == cellStyle.endRow && this.startOffset == cellStyle.startOffset && this.endOffset == cellStyle.endOffset && this.weight == cellStyle.weight && this.hAlign == cellStyle.hAlign && this.vAlign == cellStyle.vAlign && this.rotationAngle == cellStyle.rotationAngle && this.indentLevel == cellStyle.indentLevel && this.lineStyle == cellStyle.lineStyle && this.lineWeight == cellStyle.lineWeight && this.borderColor == cellStyle.borderColor && this.fillColor == cellStyle.fillColor && this.pattern == cellStyle.pattern && this.locked == cellStyle.locked && this.startColumn == cellStyle.startColumn && (this.borderDef == null || cellStyle.borderDef == null || (this.borderDef.style == cellStyle.borderDef.style && this.borderDef.color == cellStyle.borderDef.color && this.borderDef.width == cellStyle.borderDef.width && this.borderDef.pattern == cellStyle.borderDef.pattern));
    }
    
    /**
     * A marker style without flag bit 0 takes the number format of a pivotSource that has the bit
     * set. Out-of-range values become 0, so a stored 60 gives 0 while 14 gives 14.
     */
    public int getNumberFormat() {
        if (!this.hasTextFlag() && this.owner != null && this.owner instanceof Marker) {
            final CellStyle pivotSource = ((Marker)this.owner).series.pivotSource;
            if (pivotSource != null && pivotSource.hasTextFlag()) {
                if (pivotSource.numberFormat >= 0 && pivotSource.numberFormat < 59) {
                    return (byte)pivotSource.numberFormat;
                }
                return 0;
            }
        }
        if (this.numberFormat >= 0 && this.numberFormat < 59) {
            return (byte)this.numberFormat;
        }
        return 0;
    }
    
    /**
     * Checks in order. First, the pivotSource text when this marker style lacks flag bit 0 and the
     * source has it. Then the own text if non-null, then the engine's format code when auto-fit is
     * off and the number format is nonzero. Last, with auto-fit on, the owner point's value from
     * the series' value data. If none applies the result is null.
     */
    public String getText() {
        if (!this.hasTextFlag() && this.owner != null && this.owner instanceof Marker) {
            final CellStyle pivotSource = ((Marker)this.owner).series.pivotSource;
            if (pivotSource != null && pivotSource.hasTextFlag()) {
                return pivotSource.text;
            }
        }
        if (this.text == null) {
            if (!this.isAutoFit() && this.getNumberFormat() != 0) {
                return this.chart.pluginModel.workbookSettings.calcSettings.engine.formatCode(this.getNumberFormat());
            }
            if (this.isAutoFit()) {
                final Series series;
                Marker marker = null;
                if (this.owner != null) {
                    if (this.owner instanceof Series) {
                        series = (Series)this.owner;
                        marker = null;
                    }
                    else if (this.owner instanceof Marker) {
                        marker = (Marker)this.owner;
                        series = marker.series;
                    }
                    else {
                        series = null;
                    }
                }
                else {
                    series = null;
                }
                String s = null;
                if (series != null && this.isAutoFit()) {
                    final boolean[] resultFlags;
                    boolean resultFlag = (resultFlags = new boolean[1])[0] = false;
                    final boolean[] flagsRef = resultFlags;
                    final ArrayList<ChartPointValue> items = series.valueFormula.collect(true, false, resultFlags, false);
                    resultFlag = flagsRef[0];
                    // A Series-owned label reads the first point and a Marker its own index; an
                    // index past the end leaves s null.
                    final int index = (marker == null) ? 0 : marker.index;
                    if (items.size() > index) {
                        final ChartPointValue item2 = items.get(index);
                        s = item2.text;
                        if (s == null || "".equals(s)) {
                            final int stringIndex = item2.stringIndex;
                            if (stringIndex != 0) {
                                s = this.chart.pluginModel.supportingBooks.getString(stringIndex);
                            }
                        }
                    }
                }
                if (s != null) {
                    return s;
                }
            }
        }
        return this.text;
    }
    
    /**
     * Uses the same pivotSource fallback as getNumberFormat, keyed on flag bit 0.
     */
    public boolean isAutoFit() {
        if (!this.hasTextFlag() && this.owner != null && this.owner instanceof Marker) {
            final CellStyle pivotSource = ((Marker)this.owner).series.pivotSource;
            if (pivotSource != null && pivotSource.hasTextFlag()) {
                return pivotSource.autoFit;
            }
        }
        return this.autoFit;
    }
    
    /**
     * A marker style with default spacing uses its pivotSource's spacing when that is also
     * default; otherwise a marker returns its own spacing. For other owners with default spacing,
     * a pie chart gives 8 and a zero-spacing chart type gives 0. A default-spacing series style on
     * a pie chart thus returns 8 while spacing still holds 3.
     */
    public int getSpacing() {
        if (this.owner != null & this.owner instanceof Marker && this.defaultSpacing) {
            final CellStyle pivotSource = ((Marker)this.owner).series.pivotSource;
            if (pivotSource != null && pivotSource.defaultSpacing) {
                return pivotSource.getSpacing();
            }
        }
        else if (this.defaultSpacing) {
            if (Flags.isPie(this.chart.chartType)) {
                return 8;
            }
            if (Flags.hasZeroSpacing(this.chart.chartType)) {
                return 0;
            }
        }
        return this.spacing;
    }
    
    /**
     * Falls back to pivotSource through flag bit 1. With alignment 0 on a pie-type owner,
     * underline and italic on with hidden and bold off yields 5, the kind whose separator is a
     * newline.
     */
    public int getAlignment() {
        if (!this.hasSeparatorFlag() && this.owner instanceof Marker) {
            final CellStyle pivotSource = ((Marker)this.owner).series.pivotSource;
            if (pivotSource != null && pivotSource.hasSeparatorFlag()) {
                return pivotSource.getAlignment();
            }
        }
        if (this.alignment == 0) {
            int typeId = 14;
            if (this.owner instanceof Marker) {
                typeId = ((Marker)this.owner).series.chartTypeGroup.type;
            }
            else if (this.owner instanceof Series) {
                typeId = ((Series)this.owner).chartTypeGroup.type;
            }
            if (Flags.isPie(typeId) && this.isUnderline() && this.isItalic() && !this.isHidden() && !this.isBold()) {
                return 5;
            }
        }
        return this.alignment;
    }
    
    public boolean hasSeparatorFlag() {
        return (this.flags & 0xFF & 0x2) != 0x0;
    }
    
    /**
     * A null separator reads as empty. An empty separator without flag bit 1 becomes a newline
     * under the same pie test as getAlignment.
     */
    public String getSeparator() {
        if (!this.hasSeparatorFlag() && this.owner instanceof Marker) {
            final CellStyle pivotSource = ((Marker)this.owner).series.pivotSource;
            if (pivotSource != null && pivotSource.hasSeparatorFlag()) {
                return pivotSource.getSeparator();
            }
        }
        String separator;
        if (this.separator == null) {
            separator = "";
        }
        else {
            separator = this.separator;
        }
        if ("".equals(separator) && !this.hasSeparatorFlag()) {
            int typeId = 14;
            if (this.owner instanceof Marker) {
                typeId = ((Marker)this.owner).series.chartTypeGroup.type;
            }
            else if (this.owner instanceof Series) {
                typeId = ((Series)this.owner).chartTypeGroup.type;
            }
            if (Flags.isPie(typeId) && this.isUnderline() && this.isItalic() && !this.isHidden() && !this.isBold()) {
                return "\n";
            }
        }
        return separator;
    }
    
    public boolean hasTextFlag() {
        return (this.flags & 0xFF & 0x1) != 0x0;
    }
    
    /**
     * A marker style that was never modified reads the flag from its series' pivotSource once that
     * source is modified; the five getters below follow the same rule.
     */
    public boolean isStrike() {
        if (!this.modified && this.owner != null && this.owner instanceof Marker) {
            final Series series = ((Marker)this.owner).series;
            if (series.pivotSource != null && series.getPivotSource().modified) {
                return series.getPivotSource().isStrike();
            }
        }
        return this.strike;
    }
    
    public boolean isUnderline() {
        if (!this.modified && this.owner != null && this.owner instanceof Marker) {
            final Series series = ((Marker)this.owner).series;
            if (series.pivotSource != null && series.getPivotSource().modified) {
                return series.getPivotSource().isUnderline();
            }
        }
        return this.underline;
    }
    
    public boolean isWrapped() {
        if (!this.modified && this.owner != null && this.owner instanceof Marker) {
            final Series series = ((Marker)this.owner).series;
            if (series.pivotSource != null && series.getPivotSource().modified) {
                return series.getPivotSource().isWrapped();
            }
        }
        return this.wrapped;
    }
    
    public boolean isItalic() {
        if (!this.modified && this.owner != null && this.owner instanceof Marker) {
            final Series series = ((Marker)this.owner).series;
            if (series.pivotSource != null && series.getPivotSource().modified) {
                return series.getPivotSource().isItalic();
            }
        }
        return this.italic;
    }
    
    public boolean isHidden() {
        if (!this.modified && this.owner != null && this.owner instanceof Marker) {
            final Series series = ((Marker)this.owner).series;
            if (series.pivotSource != null && series.getPivotSource().modified) {
                return series.getPivotSource().isHidden();
            }
        }
        return this.hidden;
    }
    
    public boolean isBold() {
        if (!this.modified && this.owner != null && this.owner instanceof Marker) {
            final Series series = ((Marker)this.owner).series;
            if (series.pivotSource != null && series.getPivotSource().modified) {
                return series.getPivotSource().isBold();
            }
        }
        return this.bold;
    }
    
    /**
     * Reads the raw fields without the pivotSource fallback; hasAnyStyle adds the fallback-aware
     * isHidden.
     */
    public boolean hasFontStyle() {
        return this.strike || this.underline || this.italic || this.bold;
    }
    
    public boolean hasAnyStyle() {
        return this.hasFontStyle() || this.isHidden();
    }
    
    /**
     * Builds the font state on first use and caches it in font; later calls return the cached
     * object.
     */
    public FontState getMeasurement() {
        final ChartBase chart = this.chart;
        // With no font and no fontIndex of its own, a marker style copies its series' pivotSource
        // font when that source has one.
        if (this.font == null && this.fontIndex == -1 && this.owner != null && this.owner instanceof Marker) {
            final CellStyle pivotSource = ((Marker)this.owner).series.pivotSource;
            if (pivotSource != null) {
                if (pivotSource.font != null || pivotSource.fontIndex != -1) {
                    this.font = new FontState(chart.pluginModel, null, true);
                    final FontState source = pivotSource.getMeasurement();
                    this.font.copyFrom(source, null);
                    if (this.linked) {
                        this.font.range = new TickRange(this.chart, source.getLength(), true);
                    }
                    return this.font;
                }
                // When the source has no font, its text and number format are still pulled in
                // here. This style's text flag is then set, so later getters stop falling back.
                if (pivotSource.hasTextFlag() && !this.hasTextFlag()) {
                    this.numberFormat = pivotSource.numberFormat;
                    this.text = pivotSource.text;
                    this.setTextFlag(true);
                }
            }
        }
        // Otherwise the font comes from the styles-table entry at fontIndex, marked relative and
        // given a copy of the chart's data range for that index. Without a fontIndex it comes from
        // the axis font, with a new TickRange when linked.
        if (this.font == null) {
            (this.font = new FontState(chart.pluginModel, null, true)).setKind(10);
            if (this.fontIndex != -1) {
                this.font.copyFrom(chart.pluginModel.stylesTable.get(this.fontIndex), null);
                this.font.setRelative(true);
                final TickRange value = this.chart.getDataRangeByIndex(this.fontIndex);
                if (value != null) {
                    final TickRange range = new TickRange(value.owner, 0, false);
                    range.copyFrom(value);
                    this.font.range = range;
                }
            }
            else {
                this.font.copyFrom(chart.axisSettings.getOrCreateFont(), null);
                if (this.linked) {
                    this.font.range = new TickRange(this.chart, 10, true);
                }
            }
        }
        return this.font;
    }
    
    /**
     * Stores a literal path, drops any compiled formula and cached children, and disables;
     * isComplex reads pathless, which records whether the path is null.
     */
    @Override
    public void setContent(final String path) {
        this.path = path;
        this.imageData = null;
        this.enabled = false;
        if (path == null) {
            this.pathless = true;
        }
        else {
            this.pathless = false;
        }
        this.children = null;
    }
    
    /**
     * Writes one font flag by index (1 bold, 2 italic, 3 underline, 4 strike, 5 hidden, 6 wrapped;
     * others ignored). It neither propagates to markers nor checks the owner type, and it sets
     * modified only when turning a flag on.
     */
    public void setFlag(final int index, final boolean modified) {
        if (modified) {
            this.modified = true;
        }
        switch (index) {
            case 6: {
                this.wrapped = modified;
                break;
            }
            case 5: {
                this.hidden = modified;
                break;
            }
            case 1: {
                this.bold = modified;
                break;
            }
            case 4: {
                this.strike = modified;
                break;
            }
            case 3: {
                this.underline = modified;
                break;
            }
            case 2: {
                this.italic = modified;
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Copies the base fields through the superclass, then the text formatting fields. extras is
     * assigned by reference, so both styles hold the same list object; owner, level and the anchor
     * fields keep their values.
     */
    public void copyStyleFrom(final CellStyle cellStyle, final SheetLinkMapper copyContext) {
        super.copyFrom(cellStyle, copyContext);
        this.flags = cellStyle.flags;
        this.alignment = cellStyle.alignment;
        this.separator = cellStyle.separator;
        this.underline = cellStyle.underline;
        this.italic = cellStyle.italic;
        this.bold = cellStyle.bold;
        this.shrink = cellStyle.shrink;
        this.strike = cellStyle.strike;
        this.hidden = cellStyle.hidden;
        this.wrapped = cellStyle.wrapped;
        this.modified = cellStyle.modified;
        this.spacing = cellStyle.spacing;
        this.defaultSpacing = cellStyle.defaultSpacing;
        this.text = cellStyle.text;
        this.numberFormat = cellStyle.numberFormat;
        this.autoFit = cellStyle.autoFit;
        this.fontId = cellStyle.fontId;
        this.extras = cellStyle.extras;
    }
    
    /**
     * Created on first use, so a caller can add entries; sameFormat treats this new empty list as
     * different from a null one.
     */
    public ExtraList getExtras() {
        if (this.extras == null) {
            this.extras = new ExtraList();
        }
        return this.extras;
    }
    
    public ItemList getBorders() {
        if (this.borders == null) {
            this.borders = new ItemList();
        }
        return this.borders;
    }
    
    /**
     * Also resets the number format to 0, turns auto-fit off and sets flag bit 0, so a marker
     * style stops falling back to pivotSource.
     */
    public void setText(final String text) {
        this.text = text;
        this.numberFormat = 0;
        this.autoFit = false;
        this.flags |= 0x1;
    }
    
    public int getLevel() {
        return this.level;
    }
    
    /**
     * Clears defaultSpacing, so getSpacing returns this value rather than a chart-type default.
     */
    public void setSpacing(final int spacing) {
        this.spacing = spacing;
        this.defaultSpacing = false;
    }
    
    public void setAutoFit(final boolean autoFit) {
        this.autoFit = autoFit;
        this.flags |= 0x1;
    }
    
    /**
     * Sets or clears only bit 0: with flags 3, false gives 2 and true keeps 3.
     */
    public void setTextFlag(final boolean b) {
        this.flags = (byte)(b ? (this.flags | 0x1) : (this.flags & 0xFFFFFFFE));
    }
    
    /**
     * Maps 1 to 1; 7, 8 and 9 to 2; 3 to 6, 10 and 12 to 4; 11 and 13 to 6; any other code,
     * including 0 and 2, to 0.
     */
    public static int toWidthUnits(final int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 7:
            case 8:
            case 9: {
                return 2;
            }
            case 3:
            case 4:
            case 5:
            case 6: {
                return 4;
            }
            case 11:
            case 13: {
                return 6;
            }
            case 10:
            case 12: {
                return 4;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Propagates first, then stores a changed value only for owner types 12 and 13. Modified is
     * set in every case.
     */
    public void setStrike(final boolean strike) {
        this.propagateFlag((byte)3, strike);
        if (this.strike != strike) {
            final int ownerType = this.getOwnerType();
            if (ownerType == 12 || ownerType == 13) {
                this.strike = strike;
            }
        }
        this.modified = true;
    }
    
    /**
     * Stores the value and sets modified whether or not it changed.
     */
    public void setUnderline(final boolean underline) {
        this.propagateFlag((byte)2, underline);
        this.modified = true;
        if (this.underline != underline) {
            this.underline = underline;
        }
    }
    
    /**
     * Modified is set only when the value actually changes.
     */
    public void setWrapped(final boolean wrapped) {
        this.propagateFlag((byte)11, wrapped);
        if (this.wrapped != wrapped) {
            this.wrapped = wrapped;
            this.modified = true;
        }
    }
    
    public void setShrink(final boolean shrink) {
        this.propagateFlag((byte)5, shrink);
        this.shrink = shrink;
        this.modified = true;
    }
    
    /**
     * Stores a changed value only for the listed owner types; modified is set regardless.
     */
    public void setItalic(final boolean italic) {
        this.propagateFlag((byte)1, italic);
        this.modified = true;
        if (this.italic != italic) {
            switch (this.getOwnerType()) {
                case 35:
                case 36:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49: {
                    this.italic = italic;
                    break;
                }
            }
        }
    }
    
    public void setHidden(final boolean hidden) {
        this.propagateFlag((byte)4, hidden);
        this.hidden = hidden;
        this.modified = true;
    }
    
    /**
     * As with setWrapped, modified is set only on an actual change.
     */
    public void setBold(final boolean bold) {
        this.propagateFlag((byte)0, bold);
        if (this.bold != bold) {
            this.bold = bold;
            this.modified = true;
        }
    }
    
    /**
     * Does what setText does, then repeats it on every existing marker style of a Series owner,
     * modified ones included.
     */
    public void setTextRecursive(final String text) {
        this.flags |= 0x1;
        this.text = text;
        this.numberFormat = 0;
        this.autoFit = false;
        if (this.owner != null && this.owner instanceof Series) {
            final Series series = (Series)this.owner;
            if (series.categoryCache != null) {
                for (int i = 0; i < series.getCategoryCache().size(); ++i) {
                    final Marker marker = series.getCategoryCache().get(i);
                    if (marker.style != null) {
                        marker.getStyle().setTextRecursive(text);
                    }
                }
            }
        }
    }
    
    /**
     * Null or empty selects kind 0, which leaves the separator text unchanged. Otherwise the
     * string's position in SEPARATORS picks the kind: ", " 2, ". " 4, "; " 3, " " 1, newline 5,
     * anything else 6. The string is then stored, cut to its first 255 characters if longer.
     */
    public void setSeparator(final String s) {
        if (s == null || "".equals(s)) {
            this.setSeparatorKind(0);
        }
        else {
            switch (CellStyle.SEPARATORS.indexOf(s)) {
                default: {
                    this.setSeparatorKind(6);
                    break;
                }
                case 0: {
                    this.setSeparatorKind(2);
                    break;
                }
                case 1: {
                    this.setSeparatorKind(4);
                    break;
                }
                case 2: {
                    this.setSeparatorKind(3);
                    break;
                }
                case 3: {
                    this.setSeparatorKind(1);
                    break;
                }
                case 4: {
                    this.setSeparatorKind(5);
                    break;
                }
            }
            if (s.length() > 255) {
                this.separator = s.substring(0, 255);
            }
            else {
                this.separator = s;
            }
        }
    }
    
    /**
     * Every kind sets flag bit 1, including kind 0, so a marker style stops inheriting the
     * separator.
     */
    public void setSeparatorKind(final int alignment) {
        String separator = null;
        this.alignment = alignment;
        switch (alignment) {
            case 1: {
                separator = " ";
                break;
            }
            case 2: {
                separator = ", ";
                break;
            }
            case 3: {
                separator = "; ";
                break;
            }
            case 4: {
                separator = ". ";
                break;
            }
            case 5: {
                separator = "\n";
                break;
            }
        }
        // Other kinds keep the current separator text.
        if (separator != null) {
            this.separator = separator;
        }
        this.flags |= 0x2;
    }
    
    /**
     * Same effect as setAutoFit.
     */
    public void setAutoFitFlag(final boolean autoFit) {
        this.autoFit = autoFit;
        this.flags |= 0x1;
    }
    
    static {
        // setSeparator maps each string's position in this order to a separator kind, so the order
        // must stay as is.
        SEPARATORS = new StringIndex(", ", ". ", "; ", " ", "\n");
    }

    public boolean isLinked() {
        return linked;
    }

    /**
     * The label formula is held compiled once its tokens exist.
     */
    public boolean isCached() {
        return imageData != null && imageData.tokens != null;
    }

    /**
     * The compiled formula's text, or null when none is attached.
     */
    public String getFormula() {
        return imageData == null ? null : imageData.text;
    }
}
