/*
 * Turns a chart model into renderer objects and, through RendererFactory, into drawn graphics.
 * buildRenderer picks the modern Scene or the legacy DrawObject from the model's renderMode or the
 * workbook format. It copies the chart-area, plot-area, legend, data-table, title and 3-D
 * settings, then calls layoutSeries, which fills category lists with fillCategoryLabels and builds
 * one element per visible series through applySeries; the axis contexts, drawing objects, embedded
 * charts and print flags follow. Format helpers such as applyFont, applyFill, applyLegend and
 * applyDataLabel read the chart, workbook and mode fields that buildRenderer sets, so they depend
 * on a build having run. renderToImage, renderChartImage, renderToPlot and createAxisConfig wrap a
 * build and adjust the canvas size for DPI around it, and dispose releases the renderers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Turns a ChartBase into renderer objects, either the modern Scene or the legacy DrawObject.
 * Fields set by buildRenderer describe the latest build, while primaryCount and secondaryCount
 * only ever grow.
 */
public class ChartWriter implements Disposable, AutoCloseable
{
    /**
     * The model of the latest buildRenderer call. Nearly every helper reads it (chart type,
     * styles, series table, plotVisibleOnly), and applyGradient resolves colours against it, so
     * calling those helpers before any build fails on a null chart.
     */
    public ChartBase chart;
    /**
     * The renderer of the latest build. It is the same object as plotRenderer in modern mode and
     * as drawObject in legacy mode. layoutSeries, applySeries and applyDataLabel read its group,
     * its start and end category lists and its style through this field, whichever mode is active.
     */
    public Viewport renderer;
    /**
     * Set only by legacy builds; a modern build leaves the value from an earlier legacy build in
     * place. dispose(true) releases it and clears the field.
     */
    public DrawObject drawObject;
    /**
     * Set only by modern builds. renderToPlot returns it after a render and createAxisConfig reads
     * its layout; dispose(true) releases it and clears the field.
     */
    public Scene plotRenderer;
    /**
     * Workbook settings of the current model, stored at the start of buildRenderer. Its
     * calculation engine turns non-zero format ids into format codes for labels, categories,
     * points and tick labels, and it supplies the colours for the modern palette.
     */
    public Workbook workbook;
    /**
     * True when the latest model has a non-empty title. It is ORed with includeHidden and passed
     * as the second argument of every collect and evaluate call, and it also lets getSeriesText
     * return a cached series name without reading cells.
     */
    public boolean hasTitle = false;
    /**
     * Chosen by buildRenderer from renderMode or the workbook format. isLabelLayoutNeeded returns
     * false when it is off, and applyFont, applyAxisAll, applySeries and applyChartTitle take
     * separate paths for each mode.
     */
    public boolean modernMode = true;
    /**
     * The inverse of the model's plotVisibleOnly() at build time. Like hasTitle, it feeds the
     * second argument of the collect and evaluate calls.
     */
    public boolean includeHidden = false;
    /**
     * The largest value count seen so far for a series on the start category list, which includes
     * every series when the axes are shared. applyAxisInternal moves a category in front only when
     * its index is below this count. The field is never reset, so a writer reused for another
     * build keeps the older maximum.
     */
    public int primaryCount = 0;
    /**
     * The same maximum for series that keep their own secondary axis, used by applyAxisInternal
     * for a non-primary context when the axes are not shared.
     */
    public int secondaryCount = 0;
    /**
     * Set by the first dispose call; later calls then return without touching the renderers again.
     */
    public boolean disposed = false;
    /**
     * Render settings passed to RendererFactory and to the new ChartWriter made for each embedded
     * chart, so nested charts render with the same options.
     */
    public Attributes settings;
    
    /**
     * Null settings are replaced by new Attributes, so settings is never null afterwards.
     */
    public ChartWriter(final Attributes settings) {
        this.settings = settings;
        if (settings == null) {
            this.settings = new Attributes();
        }
    }
    
    /**
     * Decides whether the category list counts as numeric. Legacy mode and contexts with crossMode of 1
     * never qualify. For crossMode of 0 the result is isValueAxis alone; for crossMode of 2 an empty category list
     * also returns true.
     */
    public final boolean isLabelLayoutNeeded(final ChartContext chartCtx, final EditableList catItems) {
        // Legacy mode has no numeric category layout, so categories there are always laid out as
        // text.
        if (!this.modernMode) {
            return false;
        }
        final int chartAxis = chartCtx.crossMode;
        if (chartAxis == 1) {
            return false;
        }
        boolean isValueAxis = false;
        // An empty list skips the scan, leaving isValueAxis false; the final return then depends
        // only on crossMode and the list size.
        if (((ItemListBase)catItems).size() > 0) {
            // The first visible category drives the first test. When every item is hidden, item 0
            // is used.
            ListItem first = catItems.getItem(0);
            for (int index = 0; index < ((ItemListBase)catItems).size(); ++index) {
                final ListItem scat = catItems.getItem(index);
                if (!scat.isHidden()) {
                    first = scat;
                    break;
                }
            }
            // skipEmptyPoints holds when the first visible item (or item 0 when all are hidden) is
            // hidden, selected, or in state 2 or 4, and its name is a date format. Example: a
            // first item in state 4 whose name passes LabelFactory.isDateFormat starts the full
            // scan even when crossMode is 0.
            final boolean skipEmptyPoints = (first.isHidden() || first.isSelected() || first.getState() == 2 || first.getState() == 4)
                    && LabelFactory.isDateFormat(first.getName());
            // crossMode 2 always scans. Any other crossMode except 1 scans only when
            // skipEmptyPoints holds; otherwise isValueAxis stays false.
            if (skipEmptyPoints || chartAxis == 2) {
                boolean completed = true;
                boolean allEmpty = true;
                // Hidden or selected items and items of state 2 are ignored. Every other item must be
                // numeric by CanvasUtil.typeCode type 3, 9, 14 or 16, or be empty and expandable. The first
                // item that fails ends the scan with false.
                for (int index2 = 0; index2 < ((ItemListBase)catItems).size(); ++index2) {
                    final Node dpt = (Node)catItems.getItem(index2);
                    if (!dpt.isHidden() && !dpt.isSelected() && dpt.getState() != 2) {
                        if (dpt.getValue() == null || dpt.getValue().equals("")) {
                            if (!dpt.isExpandable()) {
                                completed = false;
                                allEmpty = false;
                                break;
                            }
                        }
                        else {
                            final int type = CanvasUtil.typeCode(dpt.getValue().getClass());
                            final boolean isNumericPoint = type == 3 || type == 9 || type == 14 || type == 16;
                            // When crossMode is 0, a numeric point also needs to be expandable, or have
                            // a date format.
                            if (!isNumericPoint || chartAxis == 0 && !dpt.isExpandable() && !LabelFactory.isDateFormat(dpt.getName())) {
                                completed = false;
                                allEmpty = false;
                                break;
                            }
                        }
                        allEmpty = false;
                    }
                }
                // allEmpty keeps a list made only of ignored or empty expandable items from counting
                // as numeric. At least one numeric item is required.
                isValueAxis = completed && !allEmpty;
            }
        }
        // Example for crossMode 2: an empty list returns true through the size test, while a scan
        // that failed returns false. crossMode values other than 0 and 1 take the same final path
        // as 2.
        if (chartCtx.crossMode == 0) {
            return isValueAxis;
        }
        return isValueAxis || ((ItemListBase)catItems).size() <= 0;
    }
    
    /** The renderer font of a model font: its name, size and style (bold, italic, underline, strikeout). */
    public static Font2 toFont(final FontState fs) {
        // Style bits: bold 1, italic 2, any non-zero underline 4 and strikeout 8. A bold italic
        // font gives 3, and a bold underlined one gives 5. The size is passed on as a float.
        final int style = (fs.isBold() ? 1 : 0) | (fs.isItalic() ? 2 : 0) | (fs.getUnderline() != 0 ? 4 : 0) | (fs.isStrikeout() ? 8 : 0);
        return new Font2(fs.getName(), (float)fs.getSize(), style);
    }

    /**
     * Copies a frame's line, area fill, font, text colour and manual box into a style host. It is
     * called for the model's axisSettings and plotArea, the legend box, data labels and
     * display-unit labels, so any change here affects all of them.
     */
    public final void applySeriesFormat(final Frame sc, final StyleHost fs) {
        // A frame whose position is 5 never has its box copied, whatever its layout flags say.
        final int type = sc.position;
        // The frame's line goes to the border host and its area fill to the text body. Both
        // helpers return at once when the format is null, so a frame without them leaves the
        // host's defaults.
        this.applyFont(sc.getSizeModel(), fs.getBorderHost());
        this.applyFill(sc.getBlockState(), fs.getTextBody());
        final FontState axis = sc.getFont();
        if (axis != null) {
            fs.setFont(toFont(axis));
            // Caps, kerning, or an offset sub- or superscript need the extra exclusive text-style
            // flags; a plain font leaves them untouched.
            if (this.hasCustomFormat(axis)) {
                this.applyTextStyle(axis, fs.getTextStyle());
            }
            Color2 color;
            // When noFill holds, an empty Color2 is set. When isAutoColor() holds or the colour is empty, no color is set.
            if (axis.noFill) {
                color = new Color2();
                fs.setFill(color);
            }
            else if (!axis.isAutoColor() && !axis.getColor().empty) {
                final int alpha = axis.getColor().getAlpha();
                color = axis.getColor();
                // An alpha of 0 is treated as unset rather than transparent. ORing with 0xFF000000
                // keeps the RGB and makes it fully opaque, so 0x00336699 becomes 0xFF336699.
                if (alpha == 0) {
                    color = Color2.of(color.value | 0xFF000000);
                }
                fs.setFill(color);
            }
        }
        // A manual layout, or an automatic one without keepSize, copies the frame's x, y, width
        // and height and turns off automatic width.
        if (type != 5 && (!sc.isAutoLayout() || !sc.keepSize)) {
            fs.setWidthAuto(false);
            fs.setLeft(sc.x);
            fs.setTop(sc.y);
            fs.setWidth(sc.width);
            fs.setHeight(sc.height);
        }
    }
    
    /**
     * True only when at least one series' type satisfies Flags.isScatter and none fails it. An empty list
     * gives false.
     */
    public final boolean hasOnlyFlaggedSeries(final ArrayList series) {
        final Iterator iterator = series.iterator();
        boolean flagged = false;
        boolean unflagged = false;
        while (iterator.hasNext()) {
            if (Flags.isScatter(((Series)iterator.next()).chartTypeGroup.type)) {
                flagged = true;
                continue;
            }
            unflagged = true;
        }
        // Example: two series whose types pass Flags.isScatter give true; adding one more series
        // of another type makes unflagged true and the result false.
        return flagged && !unflagged;
    }
    
    /**
     * Appends every run of txt to style as styled items and returns whether all runs share one
     * font and colour. When they do, the items are cleared again so the caller can style the whole
     * frame once from run 0; applyDataLabel and applyChartTitle rely on that contract.
     */
    public boolean addDataLabels(final ArrayList runs, final String txt, final int linkNumbers, final Style style) {
        // ftColor and fontSettings hold run 0's colour and font, the reference every later run is
        // compared with.
        Color2 ftColor = new Color2();
        Font2 fontSettings = null;
        boolean sameStyle = true;
        for (int i = 0; i < runs.size(); ++i) {
            final ItemNode dr = (ItemNode)runs.get(i);
            // dr.start is the start and dr.length the length of the run. Runs starting at or beyond the end
            // of the text are skipped.
            if (dr.start < txt.length()) {
                final int start = dr.start;
                // Example: txt "Total 42" with a run at start 6 and length 2 gives the line "42".
                final String line = txt.substring(start, dr.length + start);
                final Font2 fontSettings2 = toFont(dr.resolveFont());
                final FontState axis = dr.resolveFont();
                // These flags must match applyTextStyle, which builds the same set from a FontState.
                final ExclusiveFlags flags = new ExclusiveFlags();
                flags.setAlignLeft(axis.isBold());
                flags.setAlignRight(axis.getUnderline() == 1);
                flags.setAlignTop(axis.isSuperscript());
                flags.setAlignBottom(axis.isSubscript());
                flags.offset = axis.getBaselineOffset();
                flags.setFillHeight(axis.getCaps() == 2);
                flags.setFillWidth(axis.getCaps() == 1);
                flags.none = axis.isKerning();
                // Run 0 only sets the reference values; the comparisons below start with the
                // second run.
                if (i == 0) {
                    ftColor = dr.resolveFont().getColor();
                    fontSettings = fontSettings2;
                }
                else if (sameStyle) {
                    // Runs must match run 0 in font name, size and style bits, and then in red,
                    // green and blue; alpha is not compared.
                    if (StringUtils.equal(fontSettings.getName(), fontSettings2.getName()) && fontSettings.getSize() == fontSettings2.getSize() && fontSettings.getStyle() == fontSettings2.getStyle()) {
                        final Color2 ct = dr.resolveFont().getColor();
                        if (ftColor.getRed() != ct.getRed() || ftColor.getGreen() != ct.getGreen() || ftColor.getBlue() != ct.getBlue()) {
                            sameStyle = false;
                        }
                    }
                    else {
                        sameStyle = false;
                    }
                    // A later run with custom text effects, or one holding a field placeholder
                    // such as [VALUE] or [CELLRANGE], forces per-run styling even when its font
                    // matches. Placeholders in run 0 are not checked here.
                    if (this.hasCustomFormat(dr.resolveFont()) || line.indexOf("[SERIES NAME]") >= 0 || line.indexOf("[CATEGORY NAME]") >= 0 || line.indexOf("[VALUE]") >= 0 || line.indexOf("[XVALUE]") >= 0 || line.indexOf("[YVALUE]") >= 0 || line.indexOf("[CELLRANGE]") >= 0 || line.indexOf("[PERCENTAGE]") >= 0) {
                        sameStyle = false;
                    }
                }
                // In Color2.withAlpha the first argument is alpha on a 0 to 255 scale, so 255 is fully
                // opaque.
                final Color2 color = Color2.withAlpha(255, dr.resolveFont().getColor());
                // A run may span several lines. Each split line becomes its own styled item in dtf
                // and is copied to style with the same trailing 2; a run that splits into nothing
                // is added whole.
                final ArrayList fontStyle = MathUtil.splitLines(line, 1, 0, false);
                final Style dtf = new Style();
                MathUtil.fillItems(fontStyle, dtf, fontSettings2, color, flags);
                if (fontStyle.size() > 0) {
                    for (int x = 0; x < fontStyle.size(); ++x) {
                        style.add(dtf.get(x).getName(), dtf.get(x).getParentNode(), dtf.get(x).getNodeTag(), dtf.get(x).getStyle(), 2);
                    }
                }
                else {
                    style.add(line, fontSettings2, color, flags, 2);
                }
            }
        }
        // Uniform runs leave style empty, and true tells the caller to apply run 0's font to the
        // whole frame.
        if (sameStyle) {
            style.items.clear();
        }
        return sameStyle;
    }
    
    /**
     * Fills a label view from a CellStyle: text, which parts are shown, position, number format,
     * rotation, alignment, layout box and extra entries. It serves series, point, extra-point and
     * trendline labels. type is the series' chart type and only chooses the default position;
     * index selects the cell-range value.
     */
    public final void applyDataLabel(final CellStyle cs, final LinkView lblSettings, final int type, final int index) {
        // A deleted label only gets empty text; every other setting of the view is left as it was.
        if (cs.deleted) {
            lblSettings.setText("");
            return;
        }
        Series parent = null;
        if (cs.owner instanceof Series) {
            parent = (Series)cs.owner;
        }
        // With autoText false the text is cs.getDisplayText(). With autoText set and the parent series' label style isCellRange() true, the text
        // is the cell-range value at index.
        if (!cs.autoText) {
            if (cs.getDisplayText() == null) {
                lblSettings.setText("");
            }
            else {
                lblSettings.setText(cs.getDisplayText());
                // Only a point's label, whose owner is a Marker, has a cell-range source and a
                // point index. For any other owner both stay unset, so [CELLRANGE] in the runs is
                // left as written.
                ImageData imageData = null;
                int pt = -1;
                if (cs.owner instanceof Marker) {
                    final Marker m = (Marker)cs.owner;
                    imageData = m.series.getPivotSource();
                    pt = m.index;
                }
                ArrayList cellRangeData = null;
                if (imageData != null && imageData.imageData != null) {
                    final boolean[] added = { false };
                    // The cell-range values are loaded once; entry pt supplies the text that
                    // replaces [CELLRANGE] in the runs.
                    cellRangeData = imageData.imageData.collect(false, false, added, true);
                }
                if (cs.children != null) {
                    boolean managed;
                    if (cs.children.size() > 1) {
                        // Several runs are styled one by one, and managed is true only when
                        // addDataLabels found them all alike.
                        managed = this.addDataLabels(cs.children, cs.getDisplayText(), cs.textDirection, lblSettings.getRuns());
                        if (cellRangeData != null && pt >= 0 && pt < cellRangeData.size()) {
                            // Every run that contains the placeholder gets the formatted value of
                            // point pt, formatted with the renderer's style and selected flag and
                            // the item's own format code.
                            for (int j = 0; j < lblSettings.getRuns().count(); ++j) {
                                final RequestEntry si2 = lblSettings.getRuns().get(j);
                                if (si2.getName().indexOf("[CELLRANGE]") >= 0) {
                                    final ChartPointValue citem = (ChartPointValue)cellRangeData.get(pt);
                                    final String val = LabelFactory.format(this.renderer.getStyle(), citem.value, citem.formatCode, this.renderer.isSelected());
                                    si2.setName(StringUtils.replace(si2.getName(), "[CELLRANGE]", val));
                                }
                            }
                        }
                    }
                    else {
                        managed = false;
                    }
                    // A single run, or several uniform ones, sets the whole frame's font and text
                    // colour from run 0. noFill clears the colour, and alpha 0 is made opaque as
                    // elsewhere.
                    if (managed || cs.children.size() == 1) {
                        final ItemNode dr = (ItemNode)cs.children.get(0);
                        lblSettings.getFrame().setFont(toFont(dr.resolveFont()));
                        if (dr.resolveFont().noFill) {
                            lblSettings.getFrame().setFill(new Color2());
                        }
                        else if (!dr.resolveFont().getColor().empty) {
                            if (dr.resolveFont().getColor().getAlpha() == 0) {
                                final Color2 color = Color2.of(dr.resolveFont().getColor().value | 0xFF000000);
                                lblSettings.getFrame().setFill(color);
                            }
                            else {
                                final Color2 color2 = dr.resolveFont().getColor();
                                lblSettings.getFrame().setFill(color2);
                            }
                        }
                    }
                }
            }
        }
        else if (parent != null && parent.pivotSource.isCellRange()) {
            final ImageData imageData = parent.getPivotSource();
            ArrayList cellRangeData = null;
            if (imageData != null && imageData.imageData != null) {
                final boolean[] added2 = { false };
                cellRangeData = imageData.imageData.collect(false, false, added2, true);
            }
            // An index outside the loaded range, or a source that loads nothing, leaves the label
            // text unchanged.
            if (cellRangeData != null && index >= 0 && index < cellRangeData.size()) {
                final ChartPointValue citem2 = (ChartPointValue)cellRangeData.get(index);
                final String val2 = LabelFactory.format(this.renderer.getStyle(), citem2.value, citem2.formatCode, this.renderer.isSelected());
                lblSettings.setText(val2);
            }
        }
        // The show flags come from style bits of the CellStyle: wrapped for the legend key, hidden
        // for the value, underline for the category name, bold for the series name, italic for the
        // percent and strike for the bubble size.
        lblSettings.setShowLegendKey(cs.isWrapped());
        lblSettings.setShowValue(cs.hidden);
        lblSettings.setShowCategoryName(cs.isUnderline());
        lblSettings.setShowSeriesName(cs.isBold());
        lblSettings.setShowPercent(cs.isItalic());
        lblSettings.setShowBubbleSize(cs.isStrike());
        lblSettings.setSeparator(cs.getSeparator());
        // Only a point's label can inherit a position from its series' label style.
        CellStyle parentStyle = null;
        if (cs.owner instanceof Marker) {
            parentStyle = ((Marker)cs.owner).series.getPivotSource();
        }
        // Default label position depends on the chart type
        int pt2;
        if (cs.autoPosition) {
            // An automatic label takes the series label style's explicit position when it has one;
            // otherwise a default by chart type applies.
            if (parentStyle == null || parentStyle.autoPosition) {
                // Example: an automatic label on chart type 12 with no series override gets
                // position 8, on type 6 it gets 4, on type 44 it gets 0, and on an unlisted type
                // it gets 1.
                switch (type) {
                    case 6:
                    case 9:
                    case 14:
                    case 17:
                    case 18:
                    case 21:
                    case 24:
                    case 27:
                    case 28:
                    case 31:
                    case 34:
                    case 50:
                    case 53:
                    case 56:
                    case 75:
                    case 79: {
                        pt2 = 4;
                        break;
                    }
                    case 12:
                    case 13:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64: {
                        pt2 = 8;
                        break;
                    }
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49: {
                        pt2 = 0;
                        break;
                    }
                    default: {
                        pt2 = 1;
                        break;
                    }
                }
            }
            else {
                pt2 = Units.labelPosition(parentStyle.position);
            }
        }
        else {
            pt2 = Units.labelPosition(cs.position);
        }
        lblSettings.setPosition(pt2);
        // Placement is set only for labels with an explicit position; automatic ones keep the
        // view's default.
        if (!cs.autoPosition) {
            lblSettings.setPlacement(Units.labelPosition(cs.placement));
        }
        // The label frame's line, fill, font and box come from the same CellStyle, which is itself
        // a Frame.
        this.applySeriesFormat(cs, lblSettings.getFrame());
        // A source-linked label keeps the number format of its data; only unlinked labels get a
        // format below.
        lblSettings.setSourceLinked(cs.isAutoFit());
        if (!cs.isAutoFit()) {
            // A non-zero format id wins over format text; the workbook's engine turns the id into
            // its code.
            if (cs.getNumberFormat() != 0) {
                final String val3 = this.workbook.calcSettings.engine.formatCode(cs.getNumberFormat());
                lblSettings.setNumberFormat(val3);
            }
            else if (cs.getText() != null && !"".equals(cs.getText())) {
                lblSettings.setNumberFormat(cs.getText());
                int num;
                // Text equal to m/d/yyyy, ignoring case, is swapped for the engine's code of
                // built-in id 14; any other text is kept as written.
                if ("m/d/yyyy".equals(lblSettings.getNumberFormat().toLowerCase())) {
                    num = 14;
                }
                else {
                    num = 0;
                }
                if (num != 0) {
                    final String val4 = this.workbook.calcSettings.engine.formatCode(num);
                    lblSettings.setNumberFormat(val4);
                }
            }
        }
        lblSettings.setRotation(cs.rotation);
        lblSettings.setHorizontalAlignment(Units.textAlignment(cs.hAlign));
        lblSettings.setVerticalAlignment(Units.textAlignment(cs.vAlign));
        lblSettings.setWrap(cs.wrap);
        lblSettings.setTextDirection(cs.textDirection);
        lblSettings.setVerticalText(cs.verticalText);
        // Vertical text overrides the rotation and text direction set above, so it must stay after them.
        if (cs.verticalText) {
            lblSettings.setRotation(0);
            lblSettings.setTextDirection(2);
        }
        // An absolute position marks the frame user-set and copies the full box. A relative one
        // copies only left and top and clears the flag, and neither leaves the frame's size to the
        // block below.
        if (cs.absolutePosition) {
            lblSettings.getFrame().setUserSet(true);
            lblSettings.getFrame().setLeft(cs.x);
            lblSettings.getFrame().setTop(cs.y);
            lblSettings.getFrame().setWidth(cs.width);
            lblSettings.getFrame().setHeight(cs.height);
        }
        else if (cs.relativePosition) {
            lblSettings.getFrame().setUserSet(false);
            lblSettings.getFrame().setLeft(cs.relLeft);
            lblSettings.getFrame().setTop(cs.relTop);
        }
        // Without keepSize the size is set again, after the layout branches above.
        if (!cs.keepSize) {
            lblSettings.getFrame().setWidth(cs.width);
            lblSettings.getFrame().setHeight(cs.height);
        }
        lblSettings.setShowLeaderLines(cs.showLeaderLines);
        lblSettings.setShowRange(cs.showDataLabelsRange);
        // Entries of cs.getExtras() are copied as new CellXfBuffer objects into the label's W() list, so
        // the label holds its own instances.
        if (cs.extras != null) {
            // Each entry is copied as a new CellXfBuffer with the same name and value and appended
            // to the label's extras list.
            for (int x = 0; x < cs.getExtras().size(); ++x) {
                final CellXfBuffer oldXf = (CellXfBuffer)cs.getExtras().getEntry(x);
                final CellXfBuffer xf = new CellXfBuffer(oldXf.name, oldXf.value);
                final ItemListBase xfList = lblSettings.getExtras();
                ByteUtil2.add(xfList.items, xf);
                xfList.items.size();
            }
        }
    }
    
    /**
     * Fills seriesCat from extRef and caches the loaded data on extRef.c. It returns per-level
     * lists only for multi-level data when the axis context's multiLevel is set. The single-level path and
     * the joined multi-level path return null.
     */
    public final ArrayList[] fillCategoryLabels(final boolean isBottom, final ExternalRef extRef, final EditableList seriesCat) {
        // isBottom true reads the multiLevel flag of quaternarySeries, the context layoutSeries
        // uses for secondary series; false reads primarySeries.
        final boolean defined = (isBottom ? this.chart.quaternarySeries : this.chart.primarySeries).multiLevel;
        boolean hasText = false;
        // hasText is true when any series in the same axis group (r.e equal to isBottom) has a
        // value reference whose hasTextValues() holds. It is passed on to extRef.f.
        for (int k = 0; k < this.chart.seriesTable.size(); ++k) {
            final Series indSeries = this.chart.seriesTable.getSeries(k);
            final ExternalRef extRef2 = this.chart.seriesTable.getSeries(k).valueFormula;
            // Only series whose group's secondary flag equals isBottom count, so the start and end
            // category lists are judged separately.
            if (indSeries.chartTypeGroup.secondary == isBottom && extRef2 != null && extRef2.hasTextValues()) {
                hasText = true;
                break;
            }
        }
        // cnt is an out-parameter that extRef.f sets to the number of category levels. With one
        // level, cirefs holds ChartPointValue entries; with more, it holds one ArrayList per level.
        final int[] cnt = { 1 };
        final boolean[] added2 = { false };
        final ArrayList cirefs = extRef.evaluate(hasText, this.hasTitle || this.includeHidden, cnt, added2);
        final int catCnt = cnt[0];
        // The result is cached before the checks below, so even an empty list is stored. The level
        // trimming further down edits this same list object, and buildRenderer later copies it
        // into loaded.
        extRef.cachedValues = cirefs;
        // With no values, seriesCat is left as it was and null is returned.
        if (cirefs == null || cirefs.size() == 0) {
            return null;
        }
        if (catCnt == 1) {
            // If any counted item is of type 5 with non-empty text, every value below is turned
            // into a formatted string; otherwise the raw values are added.
            boolean isNumeric = false;
            for (int j = 0; j < cirefs.size(); ++j) {
                final ChartPointValue citem = (ChartPointValue)cirefs.get(j);
                if ((!this.chart.plotVisibleOnly() || citem.visible) && !citem.empty && citem.type == 5 && !citem.getText().equals("")) {
                    isNumeric = true;
                    break;
                }
            }
            for (int j = 0; j < cirefs.size(); ++j) {
                final ChartPointValue citem = (ChartPointValue)cirefs.get(j);
                if (this.chart.plotVisibleOnly() && !citem.visible) {
                    continue;
                }
                Object val = citem.value;
                if (isNumeric && val != null) {
                    String fmt = citem.formatCode;
                    // An empty format code is passed to LabelFactory.format as null rather than as
                    // empty text.
                    if (fmt != null && "".equals(fmt)) {
                        fmt = null;
                    }
                    val = LabelFactory.format(this.workbook.calcSettings.engine, citem.value, fmt, false);
                }
                final ListItem cat = seriesCat.addValue(val);
                // Each category keeps the item's empty flag as hidden and its format code as name.
                // A non-zero format id then replaces the name with the engine's code for that id.
                cat.setHidden(citem.empty);
                cat.setName(citem.formatCode);
                cat.setState(Units.valueState(citem.type));
                // Type 1 copies the marked flag to the category's selection; a marked type-5 item
                // with empty text is also hidden. Other types leave the selection untouched.
                switch (citem.type) {
                    case 1: {
                        cat.setSelected(citem.marked);
                        break;
                    }
                    case 5: {
                        if (citem.marked && StringUtils.isEmpty(citem.getText())) {
                            cat.setHidden(true);
                            cat.setSelected(citem.marked);
                        }
                        break;
                    }
                }
                final int pt = citem.formatId;
                if (pt != 0) {
                    cat.setName(this.workbook.calcSettings.engine.formatCode(pt));
                }
            }
            // When every item was skipped, for example all hidden under plotVisibleOnly, one
            // hidden empty category is added so this path never leaves the list empty.
            if (((ItemListBase)seriesCat).size() == 0) {
                seriesCat.addValue("").setHidden(true);
            }
            return null;
        }
        if (defined) {
            // Drop hidden trailing levels; keep only one level when a hidden one sits in between
            boolean ignoreEmpties = false;
            // A level's visibility is judged by its first item only. Trailing hidden levels are
            // removed one by one as the list shrinks. A hidden level in front of a visible one
            // sets ignoreEmpties, and the next visible level further down then becomes the only
            // level. Example: levels 0 visible, 1 hidden, 2 visible end as level 0 alone.
            for (int ord = cirefs.size() - 1; ord >= 0; --ord) {
                final ArrayList cirefSkinhead = (ArrayList)cirefs.get(ord);
                final ChartPointValue citem2 = (ChartPointValue)cirefSkinhead.get(0);
                if (this.chart.plotVisibleOnly() && !citem2.visible) {
                    if (ord == cirefs.size() - 1) {
                        cirefs.remove(ord);
                    }
                    else {
                        ignoreEmpties = true;
                    }
                }
                else if (ignoreEmpties) {
                    cirefs.clear();
                    cirefs.add(cirefSkinhead);
                    cirefs.size();
                    break;
                }
            }
            // outputCategories[j] collects the ListItems made for level j in order, so a deeper
            // item can find its parent among the items added one level up.
            final int len = cirefs.size();
            final ArrayList[] cirefs2 = new ArrayList[len];
            final ArrayList[] outputCategories = new ArrayList[len];
            for (int i = 0; i < len; ++i) {
                cirefs2[i] = (ArrayList)cirefs.get(i);
                outputCategories[i] = new ArrayList();
            }
            final int lastLevel = len - 1;
            cirefs2[lastLevel] = (ArrayList)cirefs.get(lastLevel);
            // The column count comes from level 0, and each level is read at the same column k2,
            // so every level must be at least that long.
            final int col_len = cirefs2[0].size();
            for (int k2 = 0; k2 < col_len; ++k2) {
                // skinhead turns true once this column has produced an item. After that, empty
                // values on deeper levels of the column are no longer dropped.
                boolean skinhead = false;
                for (int j2 = 0; j2 < len; ++j2) {
                    final ChartPointValue citem3 = (ChartPointValue)cirefs2[j2].get(k2);
                    if (this.chart.plotVisibleOnly() && !citem3.visible) {
                        continue;
                    }
                    // An empty value after column 0, before any item in its column and not on the
                    // last level, is dropped when a later column on this or any deeper level has
                    // data, or, in the last column, when a deeper level there has data. Example:
                    // level 0 "A", "", "" over level 1 "x", "y", "z" gives one top item A with
                    // children x, y and z.
                    if (k2 != 0 && !skinhead && j2 != lastLevel && this.isEmptyValue(citem3)) {
                        final boolean emptyRight = this.isRangeEmpty(cirefs2, j2, k2 + 1);
                        final int lastCol = col_len - 1;
                        final boolean emptyLeft = k2 == lastCol ? this.isRangeEmpty(cirefs2, j2, lastCol) : true;
                        if (!emptyRight || !emptyLeft) {
                            continue;
                        }
                    }
                    ListItem cat2;
                    // Level 0 items become top categories. Deeper items become children of the
                    // entry MathStringHelpers.getListItemMinus returns from the output list one level up.
                    if (j2 == 0) {
                        cat2 = seriesCat.addValue(citem3.value);
                    }
                    else {
                        final ListItem prev_cat = (ListItem)MathStringHelpers.getListItemMinus(outputCategories[j2 - 1], 1);
                        cat2 = prev_cat.getChildren().addValue(citem3.value);
                    }
                    cat2.setHidden(citem3.empty);
                    cat2.setName(citem3.formatCode);
                    cat2.setState(Units.valueState(citem3.type));
                    if (citem3.type == 1) {
                        cat2.setSelected(citem3.marked);
                    }
                    final int pt = citem3.formatId;
                    if (pt != 0) {
                        cat2.setName(this.workbook.calcSettings.engine.formatCode(pt));
                    }
                    ByteUtil2.add(outputCategories[j2], cat2);
                    skinhead = true;
                }
            }
            // The tree is built in seriesCat and these per-level lists are returned as well;
            // layoutSeries does not use the return value.
            return outputCategories;
        }
        // Multi-level categories joined into one line per point
        final int cirefs3len = cirefs.size();
        final ArrayList[] ccirefs3 = new ArrayList[cirefs3len];
        final ArrayList[] outputCategories = new ArrayList[cirefs3len];
        for (int m = 0; m < cirefs3len; ++m) {
            ccirefs3[m] = (ArrayList)cirefs.get(m);
            outputCategories[m] = new ArrayList();
        }
        final int lastLevel = cirefs3len - 1;
        ccirefs3[lastLevel] = (ArrayList)cirefs.get(lastLevel);
        final int ccirefs3len0 = ccirefs3[0].size();
        for (int k3 = 0; k3 < ccirefs3len0; ++k3) {
            String prefix = null;
            // Levels are read from the last one down to level 0 and joined with newlines, and
            // empty texts add nothing. Example: last level "Q1" and level 0 "North" give
            // "Q1\nNorth"; an empty prefix is replaced rather than extended. These entries get no
            // hidden, name or state flags, and plotVisibleOnly is not applied here.
            for (int j3 = lastLevel; j3 >= 0; --j3) {
                final ChartPointValue citem4 = (ChartPointValue)ccirefs3[j3].get(k3);
                if (citem4 != null) {
                    if (prefix != null && !"".equals(prefix)) {
                        if (citem4.getText() != null && !"".equals(citem4.getText())) {
                            prefix = MathStringHelpers.newBuilder(prefix, "\n").append(citem4.getText()).toString();
                        }
                    }
                    else {
                        prefix = citem4.getText();
                    }
                }
            }
            seriesCat.addValue(prefix);
        }
        return null;
    }
    
    /**
     * Renders model to a RenderGroup. An unrenderable model gives an empty canvas.
     */
    public RenderGroup renderChartImage(final ChartBase model) {
        if (!this.isRenderable(model)) {
            return new RenderGroup();
        }
        // The canvas is resized from this buffer's resolution to ByteUtils.getDpi() when the two
        // differ, and both dimensions are rounded through rescale.
        final DecodedPicture exportOptions = new BitmapBuffer(1, 1, 2498570);
        final int dpi = ByteUtils.getDpi();
        final int width = model.canvas.getWidthPx();
        final int height = model.canvas.getHeightPx();
        boolean convertDpi = false;
        if (exportOptions != null) {
            final float srcDpi = exportOptions.resolutionX;
            final float dstDpi = dpi;
            if (srcDpi != dstDpi) {
                final int fWidth = (int)MathStringHelpers.rescale(width, srcDpi, dstDpi, 0.5f);
                final int fHeight = (int)MathStringHelpers.rescale(height, exportOptions.resolutionY, dstDpi, 0.5f);
                model.canvas.resize(true, fWidth);
                model.canvas.resize(false, fHeight);
                convertDpi = true;
            }
        }
        exportOptions.data = null;
        // isFlipped true makes buildRenderer copy each series' cached values into loaded at the
        // end of the build.
        final Viewport report = this.buildRenderer(model, true);
        // The chart is drawn as PNG with no output stream, and only the drawn root is returned to
        // the caller.
        final AbstractGraphics gr = RendererFactory.create(report.getWidth(), report.getHeight(), ChartStyle.PNG, this.settings, null, report);
        // The resize changed the canvas size in place, so the original size is written back before
        // returning.
        if (convertDpi) {
            model.canvas.resize(true, width);
            model.canvas.resize(false, height);
        }
        return gr.rootPath;
    }
    
    public final void applyPointLabel(final Series sr, final RenderedPoint scat, final int index) {
        final SortedMarkerList markers = sr.getCategoryCache();
        final int markerCount = markers.entries.size();
        boolean usePercent = false;
        Marker mr;
        // The marker at position index is used when its index matches. Otherwise searchRange searches
        // the whole list, which also covers indices past the end.
        if (markerCount == 0) {
            mr = null;
        }
        else if (markers.entries.size() > index) {
            mr = (Marker)markers.entries.get(index);
            if (mr.index != index) {
                mr = markers.searchRange(index, 0, markers.entries.size() - 1);
            }
        }
        else {
            mr = markers.searchRange(index, 0, markers.entries.size() - 1);
        }
        CellStyle cs;
        if (mr == null) {
            scat.setSmooth(sr.isSmooth());
            SizeModel fs = sr.getLineFormat();
            if (fs == null) {
                fs = sr.chartTypeGroup.s();
            }
            if (fs != null) {
                this.applyFont(fs, scat.getLine());
                if ((this.chart.chartType == 79 || this.chart.chartType == 75) && !fs.isFixed()) {
                    scat.getLine().getLineFormat().width = 3.0f;
                }
            }
            AreaFormat fill = sr.peekFill();
            if (fill == null) {
                fill = sr.chartTypeGroup.t();
            }
            if (fill != null) {
                this.applyFill(fill, scat.getFill());
            }
            Constraints lege = sr.getBorderFormat();
            if (lege == null) {
                lege = sr.chartTypeGroup.q();
            }
            if (lege != null) {
                this.applyLegend(lege, scat.getMarker());
            }
            cs = sr.pivotSource;
            if (cs == null) {
                return;
            }
        }
        else {
            scat.setSmooth(mr.formatting != null ? mr.formatting.smooth : sr.isSmooth());
            // The explosion is applied when the point has its own format, or when its series has
            // one (a series without takes its group's).
            if (mr.formatting == null) {
                final Series owner = mr.series;
                usePercent = owner != null ? owner.usesGroupFormat() : true;
            }
            if (!usePercent) {
                scat.setExplosion(mr.formatting != null ? mr.formatting.getExplosion() : sr.getPieExplosion());
            }
            SizeModel fs2;
            if (mr.peekSizeModel() == null) {
                fs2 = sr.getLineFormat();
            }
            else {
                fs2 = mr.peekSizeModel();
            }
            if (fs2 == null) {
                fs2 = sr.chartTypeGroup.s();
            }
            if (fs2 != null) {
                this.applyFont(fs2, scat.getLine());
                if ((this.chart.chartType == 79 || this.chart.chartType == 75) && !fs2.isFixed()) {
                    scat.getLine().getLineFormat().width = 3.0f;
                }
            }
            AreaFormat fill2;
            if (mr.peekBlockState() == null) {
                fill2 = sr.peekFill();
            }
            else {
                fill2 = mr.peekBlockState();
            }
            if (fill2 == null) {
                fill2 = sr.chartTypeGroup.t();
            }
            if (fill2 != null) {
                this.applyFill(fill2, scat.getFill());
            }
            Constraints lege2;
            if (mr.peekConstraints() == null) {
                lege2 = sr.getBorderFormat();
            }
            else {
                lege2 = mr.peekConstraints();
            }
            if (lege2 == null) {
                lege2 = sr.chartTypeGroup.q();
            }
            if (lege2 != null) {
                this.applyLegend(lege2, scat.getMarker());
            }
            cs = mr.style;
            if (cs == null) {
                cs = sr.pivotSource;
            }
            if (cs == null) {
                return;
            }
        }
        this.applyDataLabel(cs, scat.getLabel(), sr.chartTypeGroup.type, index);
    }
    
    /**
     * Fills the category lists, builds one element per visible series in sorted order, decides
     * whether secondary series share the primary category axis, applies trendlines, and finally
     * reorders categories.
     */
    public final void layoutSeries() {
        if (this.chart.seriesTable.size() != 0) {
            final ArrayList codes = new ArrayList();
            // Modern mode takes series group by group and inserts each one before the first listed
            // series with a larger index; a negative index appends. Example: indices 2, 0, 1
            // become 0, 1, 2.
            if (this.modernMode) {
                for (final ChartTypeGroup type : (Iterable<ChartTypeGroup>)this.chart.renderer) {
                    for (final Series sri : (Iterable<Series>)this.chart.seriesTable) {
                        if (!sri.isPlotVisible() || sri.chartTypeGroup != type) {
                            continue;
                        }
                        boolean isAdded = false;
                        if (sri.getSeriesIndex() >= 0) {
                            for (int x = 0; x < codes.size(); ++x) {
                                final Series sr = (Series)codes.get(x);
                                if (sri.getSeriesIndex() < sr.getSeriesIndex()) {
                                    codes.add(x, sri);
                                    isAdded = true;
                                    break;
                                }
                            }
                        }
                        if (!isAdded) {
                            codes.add(sri);
                            codes.size();
                        }
                    }
                }
            }
            else {
                // Legacy mode keeps the table order of visible series.
                for (final Series sri2 : (Iterable<Series>)this.chart.seriesTable) {
                    if (sri2.isPlotVisible()) {
                        codes.add(sri2);
                        codes.size();
                    }
                }
            }
            final Iterator iterator = codes.iterator();
            while (iterator.hasNext()) {
                final Series sr2 = (Series)iterator.next();
                // Only the first primary series with category data fills the primary collection.
                // Series types matching Flags.hasXValues are skipped.
                if (sr2.chartTypeGroup.secondary || Flags.hasXValues(sr2.chartTypeGroup.type)) {
                    continue;
                }
                final ExternalRef primAxisCats = sr2.categoryFormula;
                if (primAxisCats != null) {
                    // The first qualifying series fills the start list and the first secondary one
                    // fills the end list, so each list is filled at most once per build.
                    this.fillCategoryLabels(false, primAxisCats, this.renderer.getGroup().getStartAnchor());
                    break;
                }
            }
            final Iterator iterator2 = codes.iterator();
            while (iterator2.hasNext()) {
                final Series sr3 = (Series)iterator2.next();
                if (!sr3.chartTypeGroup.secondary || Flags.hasXValues(sr3.chartTypeGroup.type)) {
                    continue;
                }
                final ExternalRef secAxisCats = sr3.categoryFormula;
                if (secAxisCats == null) {
                    continue;
                }
                this.fillCategoryLabels(true, secAxisCats, this.renderer.getGroup().getEndAnchor());
                break;
            }
        }
        final ArrayList seriesOrder = new ArrayList();
        // A category chart keeps only the first visible series, with order 0; other charts number
        // every visible series in group order.
        if (this.chart.isCategoryChart()) {
            for (final Series sri2 : (Iterable<Series>)this.chart.seriesTable) {
                if (sri2.isPlotVisible()) {
                    final SeriesSortKey o = new SeriesSortKey(sri2);
                    o.order = 0;
                    seriesOrder.add(o);
                    seriesOrder.size();
                    break;
                }
            }
        }
        else {
            int seriesCount = 0;
            for (final ChartTypeGroup type2 : (Iterable<ChartTypeGroup>)this.chart.renderer) {
                for (final Series sri3 : (Iterable<Series>)this.chart.seriesTable) {
                    if (sri3.isPlotVisible() && sri3.chartTypeGroup == type2) {
                        final SeriesSortKey o2 = new SeriesSortKey(sri3);
                        o2.order = seriesCount;
                        ++seriesCount;
                        seriesOrder.add(o2);
                        seriesOrder.size();
                    }
                }
            }
        }
        // SeriesSortKey supplies the ordering for Collections.sort, and the order numbers given
        // above become each element's slot.
        Collections.sort(seriesOrder);
        final ArrayList primGroup = new ArrayList();
        final ArrayList secGroup = new ArrayList();
        Series firstPrim = null;
        Series firstSec = null;
        for (int sgind = 0; sgind < seriesOrder.size(); ++sgind) {
            final SeriesSortKey si2 = (SeriesSortKey)seriesOrder.get(sgind);
            final Series ser = si2.series;
            if (!ser.chartTypeGroup.secondary) {
                primGroup.add(ser);
                primGroup.size();
                if (firstPrim == null) {
                    firstPrim = si2.series;
                }
            }
            else {
                secGroup.add(ser);
                secGroup.size();
                if (firstSec == null) {
                    firstSec = si2.series;
                }
            }
        }
        // Secondary series share the primary axis only when all of these hold: J.S is false; no
        // visible series has type 57, 58 or 59; at least one visible series has r.e set; the
        // primary group has unflagged series or the secondary group is fully flagged; the first
        // secondary type fails Flags.isPie; and both groups give the same isAxisType result.
        boolean isSequential = false;
        if (secGroup.size() > 0) {
            final boolean primaryAsStrings = firstPrim != null && this.isAxisType(firstPrim.chartTypeGroup.type);
            final boolean secondaryAsStrings = firstSec != null && this.isAxisType(firstSec.chartTypeGroup.type);
            final boolean pe = this.hasOnlyFlaggedSeries(primGroup);
            final boolean se = this.hasOnlyFlaggedSeries(secGroup);
            boolean isSeparate = false;
            if (!this.chart.quaternarySeries.enabled) {
                boolean separatePrimaryAxis = false;
                boolean flaggedInPrimaryAxis = false;
                for (final ChartTypeGroup type3 : (Iterable<ChartTypeGroup>)this.chart.renderer) {
                    for (final Series sri4 : (Iterable<Series>)this.chart.seriesTable) {
                        if (sri4.isPlotVisible() && sri4.chartTypeGroup == type3 && (sri4.chartTypeGroup.type == 57 || sri4.chartTypeGroup.type == 59 || sri4.chartTypeGroup.type == 58)) {
                            separatePrimaryAxis = true;
                            break;
                        }
                    }
                    if (separatePrimaryAxis) {
                        break;
                    }
                }
                if (!separatePrimaryAxis) {
                    for (final ChartTypeGroup type3 : (Iterable<ChartTypeGroup>)this.chart.renderer) {
                        for (final Series sri4 : (Iterable<Series>)this.chart.seriesTable) {
                            if (sri4.isPlotVisible() && sri4.chartTypeGroup == type3 && sri4.chartTypeGroup.secondary) {
                                flaggedInPrimaryAxis = true;
                                break;
                            }
                        }
                        if (flaggedInPrimaryAxis) {
                            break;
                        }
                    }
                }
                if (flaggedInPrimaryAxis && (!pe || se) && !Flags.isPie(firstSec.chartTypeGroup.type)) {
                    isSeparate = true;
                }
            }
            isSequential = (isSeparate && primaryAsStrings == secondaryAsStrings);
        }
        for (int k = 0; k < seriesOrder.size(); ++k) {
            final SeriesSortKey si2 = (SeriesSortKey)seriesOrder.get(k);
            final int seriesCls = Units.chartType(si2.series.chartTypeGroup.type);
            final Element spec = this.renderer.getGroup().createWidget(seriesCls);
            spec.setSlot(si2.order);
            this.applySeries(si2.series, spec, isSequential);
            // Relies on createWidget having appended spec as the last element: an element that received
            // no points is removed again.
            if (((ItemListBase)spec.getPoints()).size() == 0) {
                final int lastIndex = ((ItemListBase)this.renderer.getGroup()).size() - 1;
                ((ItemListBase)this.renderer.getGroup()).items.remove(lastIndex);
            }
            else if (si2.series.trendlines != null && si2.series.getTrendlines().size() > 0) {
                final Series ser = si2.series;
                for (final Trendline s : (Iterable<Trendline>)ser.getTrendlines()) {
                    int labelPosition;
                    // Types outside 1 to 5 map to 0.
                    switch (s.type) {
                        case 1: {
                            labelPosition = 1;
                            break;
                        }
                        case 2: {
                            labelPosition = 2;
                            break;
                        }
                        case 3: {
                            labelPosition = 3;
                            break;
                        }
                        case 4: {
                            labelPosition = 4;
                            break;
                        }
                        case 5: {
                            labelPosition = 5;
                            break;
                        }
                        default: {
                            labelPosition = 0;
                            break;
                        }
                    }
                    // Type 4 copies the order and type 3 the period. Each trendline label is
                    // styled like a data label with index 0.
                    final int labelInd = spec.getTrendlines().add(labelPosition);
                    final TrendlineView label = spec.getTrendlines().get(labelInd);
                    label.setAutoName(s.name == null);
                    if (s.name != null) {
                        label.setName(s.name);
                    }
                    this.applyFont(s.getSizeModel(), label.getLine());
                    if (labelPosition == 4) {
                        label.setOrder(s.order);
                    }
                    else if (labelPosition == 3) {
                        label.setPeriod(s.period);
                    }
                    label.setForward(s.forward);
                    label.setBackward(s.backward);
                    this.applyDataLabel(s.getLabel(), label.getLabel(), ser.chartTypeGroup.type, 0);
                    if (s.interceptSet) {
                        label.setIntercept(s.intercept);
                    }
                    label.setDisplayEquation(s.displayEquation);
                    label.setDisplayRSquared(s.displayRSquared);
                }
            }
        }
        // The end list is reordered only when secondary series keep their own axis.
        this.applyAxisInternal(this.chart.primarySeries, this.renderer.getGroup().getStartAnchor(), isSequential);
        if (!isSequential) {
            this.applyAxisInternal(this.chart.quaternarySeries, this.renderer.getGroup().getEndAnchor(), isSequential);
        }
    }
    
    /**
     * Builds the Scene and paints it once, which lays it out; an unrenderable model gives null. It
     * relies on buildRenderer having set plotRenderer, which happens only in modern mode.
     */
    public Scene renderToPlot(final ChartBase model) {
        if (!this.isRenderable(model)) {
            return null;
        }
        // The graphics object returned by renderToImage is dropped; only the Scene laid out during
        // that render is kept.
        this.renderToImage(model, null, ChartStyle.PNG);
        return this.plotRenderer;
    }

    /**
     * Lays model out with the modern renderer and reports where it placed the chart's parts; null
     * when the model cannot be rendered. The writer keeps the renderer until it is released.
     */
    public AxisConfig createAxisConfig(final ChartBase model) {
        final Scene scene = this.renderToPlot(model);
        if (scene == null) {
            return null;
        }
        // The config takes the Scene's width, height and items, points back to this writer, and is
        // then filled with positions by scene.reportLayout.
        final AxisConfig config = new AxisConfig(model.primarySeries);
        config.document = this;
        config.width = scene.getWidth();
        config.height = scene.getHeight();
        config.extended = true;
        config.columns = scene.items;
        config.axisOptions = new AxisOptions(null);
        scene.reportLayout(config);
        return config;
    }
    
    public final void applyUpDownBars(final BaseItem ebs, final StyleHost fs) {
        // Each part is applied only when present: source guards the fill and sizeModel guards the
        // line.
        if (ebs.source != null) {
            this.applyFill(ebs.getBlockState(), fs.getTextBody());
        }
        if (ebs.sizeModel != null) {
            this.applyFont(ebs.getSizeModel(), fs.getBorderHost());
        }
    }
    
    public final boolean isRenderable(final ChartBase model) {
        // A zero width or height, or chart types 69 to 72, make renderChartImage, renderToPlot and
        // createAxisConfig return an empty result without building anything.
        if (model.canvas.getHeightPx() == 0 || model.canvas.getWidthPx() == 0) {
            return false;
        }
        switch (model.chartType) {
            case 69:
            case 70:
            case 71:
            case 72: {
                return false;
            }
            default: {
                return true;
            }
        }
    }
    
    /**
     * valueType values 1 and unlisted map to 1; direction values 2 and unlisted map to 2.
     */
    public final void applyErrorBars(final SeriesErrorBars label, final StatsSink trend) {
        int type;
        switch (label.valueType) {
            case 0: {
                type = 0;
                break;
            }
            case 2: {
                type = 2;
                break;
            }
            case 3: {
                type = 3;
                break;
            }
            case 4: {
                type = 4;
                break;
            }
            default: {
                type = 1;
                break;
            }
        }
        trend.setMode(type);
        // End caps are shown unless noEndCap is set.
        trend.setEnabled(!label.noEndCap);
        switch (label.direction) {
            case 0: {
                type = 0;
                break;
            }
            case 1: {
                type = 1;
                break;
            }
            case 3: {
                type = 3;
                break;
            }
            default: {
                type = 2;
                break;
            }
        }
        trend.setLevel(type);
        // For valueType 0, direction 0 or 1 reads plusValues and direction 0 or 3 minusValues. A reference
        // that isEmpty() sets the type back to 1, overriding the setMode(type) call above.
        if (label.valueType == 0) {
            if (label.direction == 0 || label.direction == 1) {
                final ExternalRef extRef = label.plusValues;
                if (extRef != null) {
                    if (extRef.isEmpty()) {
                        trend.setMode(1);
                    }
                    else {
                        // Plus values go to appendValues and minus values to appendSamples.
                        // withAlphaList repeats a single loaded value once per cached point, so
                        // one fixed amount covers the whole series.
                        trend.appendValues(this.withAlphaList(label.series, extRef));
                    }
                }
            }
            if (label.direction == 0 || label.direction == 3) {
                final ExternalRef extRef = label.minusValues;
                if (extRef != null) {
                    if (extRef.isEmpty()) {
                        trend.setMode(1);
                    }
                    else {
                        trend.appendSamples(this.withAlphaList(label.series, extRef));
                    }
                }
            }
        }
        // amount and secondAmount are passed on for every value type, not only the ones that use
        // them.
        trend.setRatio(label.amount);
        trend.setSecondRatio(label.secondAmount);
        // The error bar object is itself the SizeModel for the bar lines, so its line settings go
        // to the sink's renderer line.
        this.applyFont(label, trend.getRenderer());
    }
    
    /**
     * ss.rotateWithShape is always set; everything else only when sct is given. Tile offsets pass through ss.clamp
     * with the range -2112 to 2112, and scales with 0 to 100.
     */
    public final void applySeriesScale(final PictureSource qc, final PictureFillFormat sct, final TargetSettings ss) {
        ss.rotateWithShape = qc.isRotateWithShape();
        if (sct == null) {
            return;
        }
        // The assignment stores the tiled flag and picks the branch: a TileMode fills offsets,
        // scales, alignment and flip, while anything else fills stretch mode, insets and limit.
        if (ss.tiled = (sct.tileMode instanceof TileMode)) {
            ss.offsetX = ss.clamp(sct.getTile().getOffsetX(), -2112.0, 2112.0);
            ss.offsetY = ss.clamp(sct.getTile().getOffsetY(), -2112.0, 2112.0);
            ss.scaleX = ss.clamp(sct.getTile().getScaleX(), 0.0, 100.0);
            ss.scaleY = ss.clamp(sct.getTile().getScaleY(), 0.0, 100.0);
            // Tile alignments 0, 1 and 2 give 0 and 3 gives 2; 4, 5, 6 and 8 keep their number,
            // and 7 or any unlisted value gives 7.
            switch (sct.getTile().alignment) {
                case 0:
                case 1:
                case 2: {
                    ss.alignment = 0;
                    break;
                }
                case 3: {
                    ss.alignment = 2;
                    break;
                }
                case 4: {
                    ss.alignment = 4;
                    break;
                }
                case 5: {
                    ss.alignment = 5;
                    break;
                }
                case 6: {
                    ss.alignment = 6;
                    break;
                }
                case 8: {
                    ss.alignment = 8;
                    break;
                }
                default: {
                    ss.alignment = 7;
                    break;
                }
            }
            // Flip values 1 to 3 pass through unchanged; any other value gives 0.
            switch (sct.getTile().flip) {
                case 1: {
                    ss.flip = 1;
                    break;
                }
                case 2: {
                    ss.flip = 2;
                    break;
                }
                case 3: {
                    ss.flip = 3;
                    break;
                }
                default: {
                    ss.flip = 0;
                    break;
                }
            }
        }
        else {
            // Stretch modes 1 and 2 pass through unchanged; any other value gives 0.
            switch (sct.getStretch().mode) {
                case 1: {
                    ss.stretchMode = 1;
                    break;
                }
                case 2: {
                    ss.stretchMode = 2;
                    break;
                }
                default: {
                    ss.stretchMode = 0;
                    break;
                }
            }
            ss.insetTop = ss.clamp(sct.getStretch().getTop(), -100.0, 100.0);
            ss.insetRight = ss.clamp(sct.getStretch().getRight(), -100.0, 100.0);
            ss.insetBottom = ss.clamp(sct.getStretch().getBottom(), -100.0, 100.0);
            ss.insetLeft = ss.clamp(sct.getStretch().getLeft(), -100.0, 100.0);
            final double limitation = sct.getStretch().limit;
            final double maxRange = 1.0E9;
            final double minRange = 0.0;
            ss.stretchLimit = limitation;
            // The limit is bounded here to 0 through 1e9 with plain comparisons, so -5 becomes 0
            // and 2e9 becomes 1e9.
            if (limitation < minRange) {
                ss.stretchLimit = minRange;
            }
            if (limitation > maxRange) {
                ss.stretchLimit = maxRange;
            }
        }
    }
    
    /**
     * Every caller checks hasCustomFormat first, so a plain font never changes these flags.
     */
    public final void applyTextStyle(final FontState axis, final ExclusiveFlags style) {
        style.setAlignLeft(axis.isBold());
        style.setAlignRight(axis.getUnderline() == 1);
        style.setAlignTop(axis.isSuperscript());
        style.setAlignBottom(axis.isSubscript());
        style.offset = axis.getBaselineOffset();
        style.setFillHeight(axis.getCaps() == 2);
        style.setFillWidth(axis.getCaps() == 1);
        style.none = axis.isKerning();
    }
    
    /**
     * For values up to 1, the digits after the decimal point in the value's plain text decide
     * whether it is rescaled, rounded to 15 places and scaled back. Values above 1 are returned
     * unchanged, while negative values of any size go through the check. Axis units, minimums and
     * maximums pass through here.
     */
    public final double roundToSignificant(final double iPart) {
        if (iPart > 1.0) {
            return iPart;
        }
        // Java's text of a double always uses '.' as its separator.
        final char decSep = '.';
        // Double.toString uses E notation for magnitudes below 1e-3 and at or above 1e7, for
        // example 1.5E-5, so the block below writes such text out in plain digits.
        String dVal = String.valueOf(iPart);
        final int indE = dVal.indexOf("E");
        final int indelower = dVal.indexOf("e");
        // Expand exponent notation into plain digits
        if (indE > 0 || indelower > 0) {
            final String[] strSplitted = StringUtils.split(dVal, indE > 0 ? 'E' : 'e');
            if (strSplitted[0].charAt(0) == '-') {
                strSplitted[0] = strSplitted[0].substring(1);
            }
            final int ind = strSplitted[0].indexOf(decSep);
            int exp = Math.abs(ByteUtil2.parseInt(strSplitted[1]));
            StringBuilder builder;
            if (ind > 0) {
                dVal = strSplitted[0].substring(0, ind) + strSplitted[0].substring(ind + 1);
                if (strSplitted[1].charAt(0) == '-') {
                    // For 1.5E-5, ind is 1 and exp is 5, so offs is 5: five zeros go in front of
                    // the joined digits 15, and a point is placed after the first digit.
                    int offs = exp - (ind - 1);
                    if (offs > 0) {
                        while (true) {
                            builder = new StringBuilder();
                            if (offs <= 0) {
                                break;
                            }
                            dVal = MathStringHelpers.appendAll(builder, "0", dVal);
                            offs--;
                        }
                        builder.append(Character.toString(dVal.charAt(0)));
                        builder.append(decSep);
                        dVal = builder.append(dVal.substring(1)).toString();
                    }
                    else if (offs < 0) {
                        // A negative offs means the point falls inside the digits, so it is put at
                        // ind plus offs instead of adding zeros.
                        builder = new StringBuilder();
                        final int split = ind + offs;
                        builder.append(dVal.substring(0, split));
                        builder.append(decSep);
                        dVal = builder.append(dVal.substring(split)).toString();
                    }
                }
                else {
                    // A positive exponent only appends exp zeros to the digits with the point
                    // removed, so no separator remains and pth ends up as 1.
                    for (; exp > 0; exp--) {
                        dVal = MathStringHelpers.concat(dVal, "0");
                    }
                }
            }
            else {
                dVal = strSplitted[0];
                if (strSplitted[1].charAt(0) == '-') {
                    int offs = exp - (dVal.length() - 1);
                    if (offs > 0) {
                        while (true) {
                            builder = new StringBuilder();
                            if (offs <= 0) {
                                break;
                            }
                            dVal = MathStringHelpers.appendAll(builder, "0", dVal);
                            offs--;
                        }
                        builder.append(Character.toString(dVal.charAt(0)));
                        builder.append(decSep);
                        dVal = builder.append(dVal.substring(1)).toString();
                    }
                    else if (offs < 0) {
                        builder = new StringBuilder();
                        builder.append(dVal.substring(0, dVal.length() + offs));
                        builder.append(decSep);
                        dVal = builder.append(dVal.substring(dVal.length() + offs)).toString();
                    }
                }
                else {
                    for (; exp > 0; exp--) {
                        dVal = MathStringHelpers.concat(dVal, "0");
                    }
                }
            }
        }
        // pth is one plus the number of characters after the separator, or 1 when there is none.
        final int sepInd = dVal.indexOf(decSep, 0);
        int pth;
        if (sepInd > 0) {
            pth = 1;
            for (int k = sepInd + 1; k < dVal.length(); k++) {
                pth++;
            }
        }
        else {
            pth = 1;
        }
        if (pth > 15) {
            // Example: 0.30000000000000004 has 17 digits after the point, so pth is 18. The value
            // is multiplied by 10 to the power 2 before DoubleUtil.round to 15 places, and by 10
            // to the power -2 afterwards.
            final double rounded = DoubleUtil.round(Math.pow(10.0, pth - 15 - 1) * iPart, 15);
            return Math.pow(10.0, 16 - pth) * rounded;
        }
        return iPart;
    }
    
    /**
     * Rebuilds all writer state from model and returns the new renderer. The steps run in a fixed
     * order: mode, palette, chart and plot frames, legend, data table, title, 3-D view, series,
     * axes, drawing objects, embedded charts and print flags. Later steps read renderer parts that
     * earlier ones set. isFlipped only controls the final copy of cached series values.
     */
    public final Viewport buildRenderer(final ChartBase model, final boolean isFlipped) {
        // The workbook is stored before anything else because later steps format values and
        // resolve colours through it.
        final Workbook book0 = this.workbook = model.pluginModel.workbookSettings;
        // renderMode 2 forces legacy mode, 1 forces modern mode, and any other value follows the
        // workbook's format (modern for OOXML).
        if (model.renderMode == 2) {
            this.modernMode = false;
        }
        else if (model.renderMode == 1) {
            this.modernMode = true;
        }
        else {
            this.modernMode = book0.isOoxml();
        }
        this.chart = model;
        final String title = model.title;
        this.hasTitle = (title != null && title.length() > 0);
        // This changes the model: a titled chart with no series has nothing to list, so its
        // legend is hidden before anything is rendered.
        if (this.hasTitle && model.seriesTable.size() == 0) {
            model.legendVisible = false;
        }
        this.includeHidden = !model.plotVisibleOnly();
        Color2 textColor = new Color2();
        final Font2 fontSettings = toFont(model.axisSettings.getOrCreateFont());
        // Text colour: an explicit, non-automatic font colour wins, with alpha 0 made opaque.
        // Otherwise a modern category chart takes the chart-area style entry's resolved fill
        // colour, and anything else stays an empty Color2.
        if (!model.axisSettings.getOrCreateFont().isAutoColor() && !model.axisSettings.getOrCreateFont().getColor().empty) {
            if (model.axisSettings.getOrCreateFont().getColor().getAlpha() == 0) {
                textColor = Color2.of(model.axisSettings.getOrCreateFont().getColor().value | 0xFF000000);
            }
            else {
                textColor = model.axisSettings.getOrCreateFont().getColor();
            }
        }
        else if (this.modernMode && model.isCategoryChart() && model.getStyles().getChartAreaSlot().entry != null) {
            textColor = model.getStyles().getChartAreaSlot().entry.fill.source.resolve(this.workbook, model);
        }
        if (this.modernMode) {
            this.renderer = (this.plotRenderer = new Scene(fontSettings, textColor));
        }
        else {
            this.renderer = (this.drawObject = new DrawObject(fontSettings, textColor));
        }
        // The workbook's date1904 flag and formula engine go to the renderer, which later formats
        // cell-range labels with them.
        this.renderer.setSelected(this.chart.pluginModel.workbookSettings.calcSettings.date1904);
        this.renderer.setFormulaEngine(this.chart.pluginModel.workbookSettings.calcSettings.engine);
        // An unset way of plotting empty cells (-1) is drawn as span (2).
        this.renderer.setDisplayBlanksAs(this.chart.displayBlanksAs == -1 ? 2 : this.chart.displayBlanksAs);
        this.renderer.setChartStyle(this.chart.chartStyle);
        // Localized text for the "Other" category
        String title2;
        // Country codes that share a language share a word; for example 31, 32, 41, 43 and 49 all
        // give "Andere", and 55 and 351 both give "Outros". Unlisted codes fall back to "Other".
        switch (this.chart.pluginModel.workbookSettings.calcSettings.countryCode) {
            case 3: {
                title2 = "Alium";
                break;
            }
            case 7: {
                title2 = "Другие";
                break;
            }
            case 81: {
                title2 = "その他";
                break;
            }
            case 82: {
                title2 = "다른";
                break;
            }
            case 90: {
                title2 = "Diğer";
                break;
            }
            case 91: {
                title2 = "अन्य";
                break;
            }
            case 972: {
                title2 = "אַחֵר";
                break;
            }
            case 20:
            case 213:
            case 216:
            case 218:
            case 961:
            case 962:
            case 963:
            case 964:
            case 965:
            case 966:
            case 971:
            case 974: {
                title2 = "آخر";
                break;
            }
            case 30: {
                title2 = "άλλα";
                break;
            }
            case 31:
            case 32:
            case 41:
            case 43:
            case 49: {
                title2 = "Andere";
                break;
            }
            case 33: {
                title2 = "Autre";
                break;
            }
            case 34:
            case 52: {
                title2 = "Otro";
                break;
            }
            case 36: {
                title2 = "Más";
                break;
            }
            case 39: {
                title2 = "Altro";
                break;
            }
            case 45: {
                title2 = "Andet";
                break;
            }
            case 46: {
                title2 = "Annan";
                break;
            }
            case 47: {
                title2 = "Annen";
                break;
            }
            case 48: {
                title2 = "Inny";
                break;
            }
            case 55:
            case 351: {
                title2 = "Outros";
                break;
            }
            case 66: {
                title2 = "อื่น ๆ";
                break;
            }
            case 84: {
                title2 = "Khác";
                break;
            }
            case 86:
            case 886: {
                title2 = "其他";
                break;
            }
            case 354: {
                title2 = "Annað";
                break;
            }
            case 358: {
                title2 = "Muut";
                break;
            }
            case 420: {
                title2 = "Jiný";
                break;
            }
            case 981: {
                title2 = "دیگر";
                break;
            }
            default: {
                title2 = "Other";
                break;
            }
        }
        this.renderer.setText(title2);
        final Workbook book = this.chart.pluginModel.workbookSettings;
        // Six custom palette items is the default for both modes; a category chart's colour scheme
        // can replace it with its own entry count.
        int nCustomItems = 6;
        if (this.modernMode) {
            final ThemeProvider theme = this.chart.font;
            boolean isBuiltin = false;
            // A theme with no colour array, an empty one, or any null entry counts as missing, and
            // the workbook's options colours are used in its place.
            if (theme == null || theme.colors == null || theme.colors.length == 0) {
                isBuiltin = true;
            }
            else {
                for (int index = 0; index < theme.colors.length; ++index) {
                    if (theme.colors[index] == null) {
                        isBuiltin = true;
                        break;
                    }
                }
            }
            final ThemeColorEntry[] colorTheme = (isBuiltin ? book.options : theme).colors;
            // Slots 0 to 11 take the first twelve theme colours; a shorter theme leaves the
            // remaining slots null.
            final Color2[] currentPalette = new Color2[12];
            for (int nPoints = 0; nPoints < 12 && nPoints < colorTheme.length; ++nPoints) {
                currentPalette[nPoints] = colorTheme[nPoints].config;
            }
            if (this.chart.isCategoryChart()) {
                final ColorScheme scheme = this.chart.getColorScheme();
                nCustomItems = scheme.colors.size() > 0 ? scheme.colors.size() : 6;
                // The text of each scheme entry from index 6 on is parsed as a number, and a
                // failed parse leaves -1. Values 1 to 6 put theme colour rgbNum + 3 into slot j +
                // 4, so entry 0 with number 2 puts theme colour 5 into slot 4.
                for (int j = 0; j < scheme.colors.size(); ++j) {
                    final String rgbValue = scheme.colors.get(j);
                    int rgbNum = -1;
                    try {
                        rgbNum = ByteUtil2.parseInt(rgbValue.substring(6));
                    }
                    catch (Exception ex2) {}
                    if (rgbNum > 0 && rgbNum < 7) {
                        rgbNum += 4;
                        currentPalette[j + 4] = colorTheme[rgbNum - 1].config;
                    }
                }
            }
            this.renderer.applyColors(currentPalette, this.chart.getColorScheme().id, nCustomItems, this.chart.getColorScheme().variations);
        }
        else {
            final WorkbookPalette colorPalette = book.calcSettings.palette;
            // Entries from index 24 up come first, then entries 8 to 23, so the palette holds size-8
            // colors. With 64 entries that is 40 colors followed by 16.
            final Color2[] currentPalette = new Color2[colorPalette.colors.size() - 8];
            int palInd = 0;
            for (int j = 24; j < colorPalette.colors.size(); ++j) {
                final int value = colorPalette.getColor(j);
                // The low byte of each value goes into the first argument of Color2.fromRgb and the
                // third byte into the last.
                currentPalette[palInd] = Color2.fromRgb(value & 0xFF, (value & 0xFF00) >> 8, (value & 0xFF0000) >> 16);
                ++palInd;
            }
            for (int j = 8; j < 24; ++j) {
                final int value = colorPalette.getColor(j);
                currentPalette[palInd] = Color2.fromRgb(value & 0xFF, (value & 0xFF00) >> 8, (value & 0xFF0000) >> 16);
                ++palInd;
            }
            // Legacy palettes use scheme id 0, six custom items and no variations.
            this.renderer.applyColors(currentPalette, 0, 6, null);
        }
        this.renderer.setType(Units.chartType(this.chart.chartType));
        this.renderer.setRoundedCorners(this.chart.roundedCorners);
        this.renderer.setChart(this.chart);
        // The model's axisSettings frame styles the renderer's main host, and the canvas pixels
        // then set its size; fixed sizes override only when their flags are set.
        this.applySeriesFormat(this.chart.axisSettings, this.renderer.getStyleHost());
        if (this.modernMode && this.chart.isCategoryChart()) {
            this.applyFill(this.chart.getStyles().getChartAreaSlot().fill, this.renderer.getStyleHost().getTextBody());
        }
        this.renderer.getStyleHost().setWidth(this.chart.canvas.getWidthPx());
        this.renderer.getStyleHost().setHeight(this.chart.canvas.getHeightPx());
        if (this.chart.fixedWidth) {
            this.renderer.setFixedWidth(this.chart.customWidth);
        }
        if (this.chart.fixedHeight) {
            this.renderer.setFixedHeight(this.chart.customHeight);
        }
        // The plot area styles the secondary host. In modern category charts the chart-area style
        // fill follows and overrides the plot area's own fill.
        this.applySeriesFormat(this.chart.plotArea, this.renderer.getSecondaryStyleHost());
        if (this.modernMode && this.chart.isCategoryChart()) {
            this.applyFill(this.chart.getStyles().getChartAreaSlot().fill, this.renderer.getSecondaryStyleHost().getTextBody());
        }
        // Both bits 0x08 and 0x10 of chart.flags must be set. Either one alone does not apply the
        // stored plot-area position and size.
        if ((this.chart.flags & 0xFF & 0x18) == 0x18) {
            this.renderer.getSecondaryStyleHost().setLeft(this.chart.plotArea.x);
            this.renderer.getSecondaryStyleHost().setTop(this.chart.plotArea.y);
            this.renderer.getSecondaryStyleHost().setWidth(this.chart.plotArea.width);
            this.renderer.getSecondaryStyleHost().setHeight(this.chart.plotArea.height);
        }
        // With an inner layout, the stored inner box replaces the outer box set just above
        // whenever the layout is manual or keepSize is off.
        this.renderer.setInnerLayout(this.chart.plotArea.innerLayout);
        if (this.chart.plotArea.innerLayout && (!this.chart.plotArea.isAutoLayout() || !this.chart.plotArea.keepSize)) {
            this.renderer.getSecondaryStyleHost().setWidthAuto(false);
            this.renderer.getSecondaryStyleHost().setLeft(this.chart.plotArea.innerX);
            this.renderer.getSecondaryStyleHost().setTop(this.chart.plotArea.innerY);
            this.renderer.getSecondaryStyleHost().setWidth(this.chart.plotArea.innerWidth);
            this.renderer.getSecondaryStyleHost().setHeight(this.chart.plotArea.innerHeight);
        }
        if (!this.chart.legendVisible) {
            this.renderer.setLegendVisible(false);
        }
        else {
            this.renderer.setLegendVisible(true);
            if (this.chart.legend != null) {
                final Legend oldXf2 = this.chart.getLegend();
                final OutlineRef c2 = this.renderer.getOutline();
                c2.setOverlay(oldXf2.overlay);
                this.applySeriesFormat(oldXf2, c2.getBox());
                // Legend layout 2 maps to position 5, layout 3 to 4 and layout 7 to 3; layouts 0
                // and 1 keep their value, and any other value gives 2.
                switch (oldXf2.layout) {
                    case 0: {
                        c2.setPosition(0);
                        break;
                    }
                    case 1: {
                        c2.setPosition(1);
                        break;
                    }
                    case 2: {
                        c2.setPosition(5);
                        break;
                    }
                    case 3: {
                        c2.setPosition(4);
                        break;
                    }
                    case 7: {
                        c2.setPosition(3);
                        break;
                    }
                    default: {
                        c2.setPosition(2);
                        break;
                    }
                }
                c2.setVertical(oldXf2.vertical);
                c2.getBox().setLocked(oldXf2.keepSize);
                c2.getBox().setWidthAuto(oldXf2.autoX);
                c2.getBox().setHeightAuto(oldXf2.autoY);
                // Legacy-only adjustment for a right legend (layout 3) under a plot area with keepSize and
                // automatic layout: an explicit legend width is made automatic.
                if (!this.modernMode && oldXf2.layout == 3 && !c2.getBox().isWidthAuto() && this.chart.plotArea.keepSize && this.chart.plotArea.isAutoLayout()) {
                    c2.getBox().setWidthAuto(true);
                }
                // An explicit legend size is copied only without keepSize; with keepSize the box
                // keeps the size the renderer picks.
                if (!oldXf2.keepSize) {
                    c2.getBox().setWidth(oldXf2.width);
                    c2.getBox().setHeight(oldXf2.height);
                }
                // Keep the legend inside the chart area
                if (!oldXf2.autoX && !oldXf2.keepSize && oldXf2.x + oldXf2.width > 4000) {
                    // Example: with x 3500 and width 800 the sum is 4300, so the left becomes 3200 and the
                    // frame ends at 4000. The cap applies only without autoX and keepSize.
                    c2.getBox().setLeft(4000 - oldXf2.width);
                }
                // The same cap applies to the top edge: y 3700 with height 500 moves the top to
                // 3500.
                if (!oldXf2.autoY && !oldXf2.keepSize && oldXf2.y + oldXf2.height > 4000) {
                    c2.getBox().setTop(4000 - oldXf2.height);
                }
                if (oldXf2.entryList != null) {
                    final Legend oldXf3 = this.chart.getLegend();
                    final OutlineRef c3 = this.renderer.getOutline();
                    // Each legend entry override is looked up by its own stored index, not its
                    // list position, and gets its font, effects, colour and deleted flag.
                    for (int m = 0; m < oldXf3.getEntries().size(); ++m) {
                        final LegendEntry fontEntry = oldXf3.getEntries().get(m);
                        final Request2 fi = c3.getEntry(fontEntry.index);
                        fi.setSize(toFont(fontEntry.getFont()));
                        if (this.hasCustomFormat(fontEntry.getFont())) {
                            this.applyTextStyle(fontEntry.getFont(), fi.getOptions());
                        }
                        if (fontEntry.getFont().noFill) {
                            final Color2 color = new Color2();
                            fi.setTarget(color);
                        }
                        else if (!fontEntry.getFont().getColor().empty) {
                            Color2 color2;
                            if (fontEntry.getFont().getColor().getAlpha() == 0) {
                                color2 = Color2.of(fontEntry.getFont().getColor().value | 0xFF000000);
                            }
                            else {
                                color2 = fontEntry.getFont().getColor();
                            }
                            fi.setTarget(color2);
                        }
                        fi.setCancelled(fontEntry.deleted);
                    }
                }
            }
        }
        this.renderer.setShowDataTable(this.chart.showDataTable);
        // Any series whose type matches one of these Flags types turns the data table off, overriding
        // chart.showDataTable. The data table settings below are still applied whenever it holds.
        for (final Series sr : (Iterable<Series>)this.chart.seriesTable) {
            if (Flags.isBubble(sr.chartTypeGroup.type) || Flags.isScatter(sr.chartTypeGroup.type) || Flags.isRadar(sr.chartTypeGroup.type) || Flags.isPie(sr.chartTypeGroup.type) || Flags.isDoughnut(sr.chartTypeGroup.type)) {
                this.renderer.setShowDataTable(false);
                break;
            }
        }
        if (this.chart.showDataTable) {
            final DataTable le = this.chart.getDataTable();
            final DataTableView legend = this.renderer.getControllerRef();
            this.applyFont(le.getSizeModel(), legend.getLine());
            // The table font is set only when a font object or a font index exists. The colour
            // goes through toOpaque, which drops any alpha.
            if (le.getFont() != null || le.fontIndex != -1) {
                legend.setFont(toFont(le.getOrCreateFont()));
                if (le.getOrCreateFont().noFill) {
                    final Color2 color3 = new Color2();
                    legend.setTextColor(color3);
                }
                else if (!le.getOrCreateFont().getColor().empty) {
                    final Color2 color = this.toOpaque(le.getOrCreateFont().getColor());
                    legend.setTextColor(color);
                }
            }
            legend.setShowRowLines(le.horizontalBorder);
            legend.setShowColumnLines(le.verticalBorder);
            legend.setShowOutline(le.outline);
            legend.setShowLegendKeys(le.showKeys);
        }
        boolean newTitle = true;
        if (this.modernMode) {
            // In modern mode a title is drawn unless there is none, or it is hidden and has empty
            // text.
            if (this.chart.xAxis == null || this.chart.getAxisModel().hidden && (this.chart.getAxisModel().text == null || "".equals(this.chart.getAxisModel().text))) {
                newTitle = false;
            }
        }
        else if (this.chart.xAxis == null) {
            // Legacy mode without a title object: a single named series still puts its text into
            // the popup, but no title is styled.
            if (this.chart.seriesTable.size() == 1 && this.chart.seriesTable.getSeries(0).getName() != null) {
                final String str = this.getSeriesText(this.chart.seriesTable.getSeries(0), true);
                if (str != null) {
                    this.renderer.getPopupRef().setText(str);
                }
            }
            newTitle = false;
        }
        else if (this.chart.getAxisModel().text == null) {
            // Legacy auto-title from K() null needs M and a first series with w(). With more than
            // one series, the chart type must also satisfy Flags.isPie.
            if (!this.chart.getAxisModel().linked || this.chart.seriesTable.size() != 1 && !Flags.isPie(this.chart.chartType) || this.chart.seriesTable.getSeries(0).getName() == null) {
                newTitle = false;
            }
            else {
                final String str = this.getSeriesText(this.chart.seriesTable.getSeries(0), true);
                if (str == null) {
                    newTitle = false;
                }
                else {
                    this.renderer.getPopupRef().setText(str);
                }
            }
        }
        else if ("".equals(this.chart.getAxisModel().text)) {
            newTitle = false;
        }
        if (newTitle) {
            this.applyChartTitle(this.chart.getAxisModel(), this.renderer.getPopupRef(), true);
        }
        if (Flags.isOhlc(this.chart.chartType)) {
            // The 3-D view: elevation, gap depth, rotation, perspective, right-angle axes,
            // automatic height, and depth and height as percents.
            this.renderer.setMargin(this.chart.angle);
            this.renderer.setMaxWidth(this.chart.renderer.getGroup(0).p);
            this.renderer.setRotation(this.chart.rotation);
            this.renderer.setPerspective(this.chart.perspective);
            this.renderer.setRightAngle(this.chart.rightAngle);
            this.renderer.setAutoScaling(this.chart.autoScaling);
            this.renderer.setWidth(this.chart.depth);
            this.renderer.setSpacing(this.chart.heightPercent);
            if (this.chart.floor != null) {
                final BaseItem frameI = this.chart.floor;
                final LegendHost label = this.renderer.getMenuHost();
                this.applyFill(frameI.getBlockState(), label.getFill());
                this.applyFont(frameI.getSizeModel(), label.getLine());
            }
            if (this.chart.tooltipOptions != null) {
                this.applyTextProperties(this.chart.getTooltipOptions(), this.renderer.getOptions());
            }
            if (this.chart.tooltipOptions != null) {
                if (Flags.isOhlc(this.chart.chartType) && this.chart.tooltipOptions == null) {
                    this.chart.tooltipOptions = new Overlay(this.chart);
                }
                this.applyTextProperties(this.chart.tooltipOptions, this.renderer.getOptionsB());
            }
            else if (this.chart.tooltipOptions != null) {
                this.applyTextProperties(this.chart.getTooltipOptions(), this.renderer.getOptionsB());
            }
            if (this.chart.labelOptions != null) {
                if (Flags.isOhlc(this.chart.chartType) && this.chart.labelOptions == null) {
                    this.chart.labelOptions = new Overlay(this.chart);
                }
                this.applyTextProperties(this.chart.labelOptions, this.renderer.getOptionsC());
            }
            else if (this.chart.tooltipOptions != null) {
                this.applyTextProperties(this.chart.getTooltipOptions(), this.renderer.getOptionsC());
            }
        }
        // Series must come before the axes, because applyAxisAll reads the group's elements for
        // the percent check and the category lists that layoutSeries fills.
        this.layoutSeries();
        // The primary and quaternary contexts get the start category list; the secondary and
        // tertiary contexts get null, which skips the date-axis step at the end of applyAxisAll.
        this.applyAxisAll(this.chart.primarySeries, this.renderer.getStartHandleRef(), this.renderer.getGroup().getStartAnchor());
        this.applyAxisAll(this.chart.secondarySeries, this.renderer.getTopHandleRef(), null);
        this.applyAxisAll(this.chart.quaternarySeries, this.renderer.getEndHandleRef(), this.renderer.getGroup().getStartAnchor());
        this.applyAxisAll(this.chart.tertiarySeries, this.renderer.getBottomHandleRef(), null);
        for (int n = 0; n < this.chart.renderer.size(); ++n) {
            final ChartTypeGroup seriesTypeFirst = this.chart.renderer.getGroup(n);
            // For series types matching Flags.isRadar, the axis of their group gets tick label position 3 unless the
            // type's B is set.
            if (Flags.isRadar(seriesTypeFirst.type)) {
                if (seriesTypeFirst.secondary) {
                    if (seriesTypeFirst.B) {
                        continue;
                    }
                    this.renderer.getEndHandleRef().setTickLabelPosition(3);
                }
                else {
                    if (seriesTypeFirst.B) {
                        continue;
                    }
                    this.renderer.getStartHandleRef().setTickLabelPosition(3);
                }
            }
        }
        // Chart types 3, 17, 27, 34, 43 and 56 also style the center handle from the secondary
        // context.
        boolean hasPerPointAxis = false;
        switch (this.chart.chartType) {
            case 3:
            case 17:
            case 27:
            case 34:
            case 43:
            case 56: {
                hasPerPointAxis = true;
                break;
            }
        }
        if (hasPerPointAxis) {
            this.applyAxisAll(this.chart.getSecondarySeries(), this.renderer.getCenterHandleRef(), null);
        }
        if (!this.modernMode) {
            final DrawObject br = this.drawObject;
            final ItemListBase frames = model.seriesHolder;
            if (frames != null && frames.size() != 0) {
                for (final DrawingObject od : (Iterable<DrawingObject>)model.getSeriesHolder()) {
                    // Hidden objects and type 5 objects, which hold charts and are built in the
                    // loop further down, are skipped.
                    if (od.isHidden() || od.getType() == 5) {
                        continue;
                    }
                    final int objCls = WidgetFactory.typeFor(od.getType());
                    final Widget spf = new Widget(br.overlay, objCls);
                    ByteUtil2.add(br.overlay.widgets, spf);
                    WidgetFactory.populate(od, spf);
                    // Shrink the shape into the plot area, leaving a 5 pixel margin
                    final float xFactor = (float)(br.getWidth() - 10) / br.getWidth();
                    final float yFactor = (float)(br.getHeight() - 10) / br.getHeight();
                    // Example: with getWidth() of 410, xFactor is 400/410, so a shape at x 205 stays at
                    // 205 and one at 0 moves to 5. When spf.isRotatedSideways() holds, the two factors are applied
                    // the other way round.
                    if (!spf.isRotatedSideways()) {
                        spf.x = spf.x * xFactor + 5;
                        spf.y = spf.y * yFactor + 5;
                        spf.width = spf.width * xFactor;
                        spf.height = spf.height * yFactor;
                    }
                    else {
                        spf.x = spf.x * yFactor + 5;
                        spf.y = spf.y * xFactor + 5;
                        spf.width = spf.width * yFactor;
                        spf.height = spf.height * xFactor;
                    }
                }
            }
        }
        else {
            final Scene scene = this.plotRenderer;
            final ItemListBase frames = model.seriesHolder;
            if (frames != null && frames.size() != 0) {
                for (final DrawingObject o : (Iterable<DrawingObject>)model.getSeriesHolder()) {
                    if (o.isHidden() || o.getType() == 5) {
                        continue;
                    }
                    final int objCls2 = WidgetFactory.typeFor(o.getType());
                    final Connector sps = new Connector(scene.overlay, objCls2);
                    ByteUtil2.add(scene.overlay.widgets, sps);
                    // Each drawing object takes the model's print flags before conversion.
                    o.printing = model.printing;
                    o.printPreview = model.printPreview;
                    WidgetFactory.populate(o, sps);
                }
            }
        }
        // Each chart-holding object gets its own writer with the same settings. Its renderer is
        // placed at the object's pixel position and added to this renderer's item group.
        for (final DrawingObject o : (Iterable<DrawingObject>)this.chart.getSeriesHolder()) {
            if (o.getType() != 5) {
                continue;
            }
            final ChartBase fChart = ((ElementCopy)o).content;
            // The print flags must be copied to these charts before they are cleared on this
            // model below.
            fChart.printing = this.chart.printing;
            fChart.printPreview = this.chart.printPreview;
            // The nested build takes the same isFlipped, so the embedded chart's series also get
            // their cached values copied.
            final Viewport subRenderer = new ChartWriter(this.settings).buildRenderer(fChart, isFlipped);
            subRenderer.setPositionX(o.getLeftPx());
            subRenderer.setPositionY(o.getTopPx());
            this.renderer.getItemGroup().add(subRenderer);
        }
        this.renderer.setPrinting(this.chart.printing);
        // The print flags are used once: after they are handed to the renderer, the model's flags
        // are reset, so a second build sees them false.
        this.chart.printing = false;
        this.renderer.setPrintPreview(this.chart.printPreview);
        this.chart.printPreview = false;
        // Copies the values this build read (cachedValues) into loaded on each reference of every
        // series.
        if (isFlipped) {
            for (final Series sri : (Iterable<Series>)this.chart.seriesTable) {
                if (sri.categoryFormula != null) {
                    sri.categoryFormula.loaded = (ArrayList)sri.categoryFormula.cachedValues;
                }
                if (sri.valueFormula != null) {
                    sri.valueFormula.loaded = (ArrayList)sri.valueFormula.cachedValues;
                }
                // Bubble sizes are copied only for series types that pass Flags.isBubble.
                if (Flags.isBubble(sri.chartTypeGroup.type) && sri.bubbleFormula != null) {
                    sri.bubbleFormula.loaded = (ArrayList)sri.bubbleFormula.cachedValues;
                }
            }
        }
        return this.renderer;
    }
    
    /**
     * Copies the angle, type, variant and stops of a gradient format into a GradientFill; csh must
     * be a GradientFill, or the cast fails.
     */
    public final void applyGradient(final GradientFormat nf, final FillFormat csh) {
        final float angle = nf.k();
        final GradientFill fill = (GradientFill)csh;
        fill.angle = angle;
        // m() value 1 maps to type 2, 3 to 3 and 0 to 0; any other value gives 1.
        switch (nf.m()) {
            case 0: {
                fill.type = 0;
                break;
            }
            case 1: {
                fill.type = 2;
                break;
            }
            case 3: {
                fill.type = 3;
                break;
            }
            default: {
                fill.type = 1;
                break;
            }
        }
        // l() values 0 to 4 pass through unchanged; any other value gives 5.
        switch (nf.l()) {
            case 0: {
                fill.variant = 0;
                break;
            }
            case 1: {
                fill.variant = 1;
                break;
            }
            case 2: {
                fill.variant = 2;
                break;
            }
            case 3: {
                fill.variant = 3;
                break;
            }
            case 4: {
                fill.variant = 4;
                break;
            }
            default: {
                fill.variant = 5;
                break;
            }
        }
        // Each stop's colour is resolved against the current workbook and chart, so a build must
        // have set both before this runs.
        for (int index = 0; index < nf.e.m(); ++index) {
            final GradientStop cs = nf.e.n(index);
            final Color2 baseColor = cs.source.resolve(this.workbook, this.chart);
            // alpha is a percent, so 60 gives alpha 153.
            final Color2 csCol = Color2.withAlpha(cs.alpha * 255 / 100, baseColor);
            final float position = cs.position;
            fill.stops.add(new GradientStop(csCol, position));
            final TintedColor stopColor = cs.source;
            if (stopColor != null && stopColor.C()) {
                // Assumes fill.stops held no stops before this call, so the stop at index is the
                // one just added.
                fill.stops.get(index).source = cs.source;
            }
        }
    }
    
    /**
     * Maps a SizeModel line format onto a ChartLine. An invisible line gets fill type 0, an
     * automatic one fill type 1 plus a few themed extras, and an explicit one its fill type,
     * colour and, in modern mode, the full pen details.
     */
    public final void applyFont(final SizeModel fs, final ChartLine fs2) {
        if (fs == null) {
            return;
        }
        if (!fs.isVisible()) {
            fs2.setFillType(0);
            return;
        }
        // An automatic line returns right after this block, so none of the explicit colour, dash
        // or width settings below apply to it.
        if (fs.isAuto()) {
            fs2.setFillType(1);
            if (fs2 instanceof ShapeStyle) {
                final ShapeStyle ds = (ShapeStyle)fs2;
                final int cjClass = ds.styleIndex;
                // Only ShapeStyle targets of class 2, 3, 4 or 13, under a theme with e(), take
                // these values while b(1) is set. Each one is set only when fs.getProperties() holds the
                // matching entry.
                if ((cjClass == 2 || cjClass == 3 || cjClass == 4 || cjClass == 13) && this.chart.font != null) {
                    if (fs.getProperties().getValue(2) != null) {
                        ((DimValue)ds.getLineFormat()).penAlignment = Units.penAlignment(fs.getPenAlignment());
                    }
                    if (fs.getProperties().getValue(0) != null) {
                        ((DimValue)ds.getLineFormat()).compoundType = Units.compoundLine(fs.getCompoundType());
                    }
                    // Widths are in points and converted with the DPI from ByteUtils.getDpi(): 2 points
                    // at 96 DPI give about 2.67.
                    if (fs.isFixed()) {
                        ((DimValue)ds.getLineFormat()).width = (float) (fs.width * ByteUtils.getDpi() / 72.0);
                    }
                }
            }
            return;
        }
        // Line fill type 1 gives 2, 2 gives 0 and 3 gives 3; any other value gives 1.
        switch (fs.getFillType()) {
            case 1: {
                fs2.setFillType(2);
                break;
            }
            case 2: {
                fs2.setFillType(0);
                break;
            }
            case 3: {
                fs2.setFillType(3);
                break;
            }
            default: {
                fs2.setFillType(1);
                break;
            }
        }
        // An empty colour only sets the redraw flag, and the target's earlier fill colour stays.
        if (fs.color.empty) {
            fs2.setNeedsRedraw(true);
        }
        else {
            fs2.setNeedsRedraw(false);
            // Alpha comes from the percent TintedColor.y(fs.e) through withAlpha.
            fs2.setFillColor(this.withAlpha(fs.color, TintedColor.y(fs.e)));
        }
        final DimValue line = (DimValue) fs2.getLineFormat();
        if (this.modernMode) {
            // A non-fixed width leaves the ChartLine's current width; a fixed one is converted
            // from points with the current DPI.
            if (fs.isFixed()) {
                line.width = (float) (fs.width * ByteUtils.getDpi() / 72.0);
            }
            line.compoundType = Units.compoundLine(fs.getCompoundType());
            // Dash codes 2, 3 and 4 are reordered to 4, 2 and 3; 0, 1, 5 and 7 keep their value,
            // and any other code, 6 included, gives 6.
            switch (fs.getDash()) {
                case 0: {
                    line.dashType = 0;
                    break;
                }
                case 1: {
                    line.dashType = 1;
                    break;
                }
                case 2: {
                    line.dashType = 4;
                    break;
                }
                case 3: {
                    line.dashType = 2;
                    break;
                }
                case 4: {
                    line.dashType = 3;
                    break;
                }
                case 5: {
                    line.dashType = 5;
                    break;
                }
                case 7: {
                    line.dashType = 7;
                    break;
                }
                default: {
                    line.dashType = 6;
                    break;
                }
            }
            line.penAlignment = Units.penAlignment(fs.getPenAlignment());
            // Missing fs.getProperties() entries take defaults: key 3 defaults to 0, which gives o(1); keys 5,
            // 6, 8 and 9 default to 1, and keys 4 and 7 default to 0.
            final Object capValue = fs.getProperties().getValue(3);
            final int cap = capValue != null ? (Integer)capValue : 0;
            // Example: no key-3 entry gives cap 0, which falls to the default and sets capType 1;
            // an entry of 3 sets capType 0.
            switch (cap) {
                case 1: {
                    line.capType = 2;
                    break;
                }
                case 2: {
                    line.capType = 3;
                    break;
                }
                case 3: {
                    line.capType = 0;
                    break;
                }
                default: {
                    line.capType = 1;
                    break;
                }
            }
            final Object joinValue = fs.getProperties().getValue(6);
            // Join values 1 and 2 pass through unchanged; any other value, entered or not, gives
            // 0. A missing entry counts as 1.
            switch (joinValue != null ? (Integer)joinValue : 1) {
                case 1: {
                    line.joinType = 1;
                    break;
                }
                case 2: {
                    line.joinType = 2;
                    break;
                }
                default: {
                    line.joinType = 0;
                    break;
                }
            }
            final Object headType = fs.getProperties().getValue(4);
            // Arrow head and tail types go through Units.arrowHead, while their widths and lengths
            // use the same 1, 2, else 0 mapping with a default of 1.
            line.headType = Units.arrowHead(headType != null ? (Integer)headType : 0);
            final Object headWidth = fs.getProperties().getValue(5);
            switch (headWidth != null ? (Integer)headWidth : 1) {
                case 1: {
                    line.headWidth = 1;
                    break;
                }
                case 2: {
                    line.headWidth = 2;
                    break;
                }
                default: {
                    line.headWidth = 0;
                    break;
                }
            }
            final Object headLength = fs.getProperties().getValue(9);
            switch (headLength != null ? (Integer)headLength : 1) {
                case 1: {
                    line.headLength = 1;
                    break;
                }
                case 2: {
                    line.headLength = 2;
                    break;
                }
                default: {
                    line.headLength = 0;
                    break;
                }
            }
            final Object tailType = fs.getProperties().getValue(7);
            line.tailType = Units.arrowHead(tailType != null ? (Integer)tailType : 0);
            final Object tailWidth = fs.getProperties().getValue(8);
            switch (tailWidth != null ? (Integer)tailWidth : 1) {
                case 1: {
                    line.tailWidth = 1;
                    break;
                }
                case 2: {
                    line.tailWidth = 2;
                    break;
                }
                default: {
                    line.tailWidth = 0;
                    break;
                }
            }
            // A line gradient is applied only in modern mode; legacy lines have none.
            if (fs.getGradient() != null) {
                this.applyGradient(fs.getGradient(), fs2.getFillFormat());
            }
        }
        else {
            // getStyle() values not listed, including 5, map to dash type 6.
            switch (fs.getStyle()) {
                case 1: {
                    line.dashType = 0;
                    break;
                }
                case 2: {
                    line.dashType = 10;
                    break;
                }
                case 3: {
                    line.dashType = 1;
                    break;
                }
                case 4: {
                    line.dashType = 9;
                    break;
                }
                case 6: {
                    line.dashType = 8;
                    break;
                }
                case 7: {
                    line.dashType = 12;
                    break;
                }
                case 8: {
                    line.dashType = 11;
                    break;
                }
                default: {
                    line.dashType = 6;
                    break;
                }
            }
            double baseFontSize;
            // Weight codes -1, 0, 1 and 2 give 0.25, 1, 2 and 3 points converted to pixels, and
            // unknown codes give 1 point. At 96 DPI, code 1 gives 96 * 2 / 72, about 2.67.
            switch (fs.getWeightCode()) {
                case -1: {
                    baseFontSize = ByteUtils.getDpi() * 0.25 / 72.0;
                    break;
                }
                case 0: {
                    baseFontSize = ByteUtils.getDpi() * 1 / 72.0;
                    break;
                }
                case 1: {
                    baseFontSize = ByteUtils.getDpi() * 2 / 72.0;
                    break;
                }
                case 2: {
                    baseFontSize = ByteUtils.getDpi() * 3 / 72.0;
                    break;
                }
                default: {
                    baseFontSize = ByteUtils.getDpi() * 1 / 72.0;
                    break;
                }
            }
            line.width = (float) (baseFontSize);
        }
    }
    
    /**
     * Same DPI resize and restore as renderChartImage, but it renders with the given style into
     * stream and returns the whole graphics object. It does not check isRenderable first.
     */
    public final AbstractGraphics renderToImage(final ChartBase model, final ByteStream stream, final ChartStyle style) {
        final DecodedPicture exportOptions = new BitmapBuffer(1, 1, 2498570);
        final int dpi = ByteUtils.getDpi();
        final int width = model.canvas.getWidthPx();
        final int height = model.canvas.getHeightPx();
        boolean convertDpi = false;
        if (exportOptions != null) {
            final float srcDpi = exportOptions.resolutionX;
            final float dstDpi = dpi;
            if (srcDpi != dstDpi) {
                final int fWidth = (int)MathStringHelpers.rescale(width, srcDpi, dstDpi, 0.5f);
                final int fHeight = (int)MathStringHelpers.rescale(height, exportOptions.resolutionY, dstDpi, 0.5f);
                model.canvas.resize(true, fWidth);
                model.canvas.resize(false, fHeight);
                convertDpi = true;
            }
        }
        exportOptions.data = null;
        this.buildRenderer(model, true);
        final AbstractGraphics gr = RendererFactory.create(this.renderer.getWidth(), this.renderer.getHeight(), style, this.settings, stream, this.renderer);
        if (convertDpi) {
            model.canvas.resize(true, width);
            model.canvas.resize(false, height);
        }
        return gr;
    }
    
    public final void applyFill(final AreaFormat fs, final ChartFill fs2) {
        if (fs == null) {
            return;
        }
        // Automatic fills are not locked.
        final boolean isAuto = fs.kind == 0;
        int fillType = 1;
        if (!isAuto) {
            // A non-automatic fill turns on the target's gridlines flag.
            fs2.setGridlines(true);
        }
        // setZoom gets 0 for fillType 1, 2 for fillType 2 and 1 otherwise; the gradient, picture
        // and pattern branches below may replace that value.
        final int kind = fs.fillType;
        if (kind != 1) {
            if (kind == 2) {
                fillType = 2;
            }
        }
        else {
            fillType = 0;
        }
        fs2.setZoom(fillType);
        // For fillType 2, the fill and target colours are set with the alpha percent from l().
        // Each theme reference from e() or f() is kept only when its C() holds.
        if (fs.fillType == 2) {
            if (!fs.fill.empty) {
                fs2.attachHandler(this.withAlpha(fs.fill, fs.l()));
                if (fs.e() != null && fs.e().C()) {
                    fs2.applySettings(fs.e());
                }
            }
            if (!fs.target.empty) {
                fs2.detachHandler(this.withAlpha(fs.target, fs.l()));
                if (fs.f() != null && fs.f().C()) {
                    fs2.applyStyle(fs.f());
                }
            }
        }
        // When c() holds, the picture source's type sets the final mode: 3 for a gradient, 4 for a
        // picture and 5 for a pattern. Other types keep the mode set above.
        if (fs.c()) {
            final PictureSource source = fs.i();
            final FillDetails details = fs2.getFillDetails();
            final int sourceType = source.getType();
            if (sourceType == 3) {
                fs2.setZoom(3);
                final GradientFormat gradient = source.getGradient();
                if (details.gradient == null) {
                    details.gradient = new GradientFill();
                }
                this.applyGradient(gradient, details.gradient);
            }
            else if (sourceType == 4) {
                if (source.getPicture().getImage() != null) {
                    // Any exception while copying the picture falls back to mode 0, and so does a
                    // picture with no image bytes.
                    try {
                        fs2.setZoom(4);
                        final byte[] bs = source.getPicture().getImage();
                        this.applySeriesScale(source, source.getPicture(), details.getPicture());
                        details.getPicture().image = bs;
                    }
                    catch (Exception e) {
                        fs2.setZoom(0);
                    }
                }
                else {
                    fs2.setZoom(0);
                }
            }
            else if (sourceType == 5) {
                fs2.setZoom(5);
                // Pattern codes 0 and 50 give mode 0 instead of a pattern.
                if (source.getPattern().c != 0 && source.getPattern().c != 50) {
                    final Color2 fore = this.withAlpha(source.getPattern().getForeColor(), source.getPattern().getForeAlpha());
                    final Color2 back = this.withAlpha(source.getPattern().getBackColor(), source.getPattern().getBackAlpha());
                    int pattern = 4;
                    // Presets map to pattern numbers: 2 gives 6, 13 gives 9, and 28 and 29 give 33
                    // and 32. Unlisted presets, including 1 and 45, keep the default 4.
                    switch (source.getPatternPreset()) {
                        case 2: pattern = 6; break;
                        case 3: pattern = 7; break;
                        case 4: pattern = 8; break;
                        case 5: pattern = 10; break;
                        case 6: pattern = 11; break;
                        case 7: pattern = 12; break;
                        case 8: pattern = 13; break;
                        case 9: pattern = 14; break;
                        case 10: pattern = 15; break;
                        case 11: pattern = 16; break;
                        case 12: pattern = 17; break;
                        case 13: pattern = 9; break;
                        case 14: pattern = 18; break;
                        case 15: pattern = 19; break;
                        case 16: pattern = 20; break;
                        case 17: pattern = 21; break;
                        case 18: pattern = 22; break;
                        case 19: pattern = 23; break;
                        case 20: pattern = 24; break;
                        case 21: pattern = 25; break;
                        case 22: pattern = 26; break;
                        case 23: pattern = 27; break;
                        case 24: pattern = 28; break;
                        case 25: pattern = 29; break;
                        case 26: pattern = 30; break;
                        case 27: pattern = 31; break;
                        case 28: pattern = 33; break;
                        case 29: pattern = 32; break;
                        case 30: pattern = 34; break;
                        case 31: pattern = 35; break;
                        case 32: pattern = 36; break;
                        case 33: pattern = 37; break;
                        case 34: pattern = 38; break;
                        case 35: pattern = 39; break;
                        case 36: pattern = 40; break;
                        case 37: pattern = 41; break;
                        case 38: pattern = 42; break;
                        case 39: pattern = 43; break;
                        case 40: pattern = 44; break;
                        case 41: pattern = 45; break;
                        case 42: pattern = 46; break;
                        case 43: pattern = 47; break;
                        case 44: pattern = 48; break;
                        case 46: pattern = 49; break;
                        case 47: pattern = 50; break;
                        case 48: pattern = 51; break;
                        case 49: pattern = 52; break;
                        default: break;
                    }
                    details.owner.setZoom(5);
                    details.pattern = new PatternFill(pattern, fore, back);
                    if (source.getPattern().e != null && source.getPattern().e.C()) {
                        details.patternForeRef = source.getPattern().e;
                    }
                    if (source.getPattern().getBackRef() != null && source.getPattern().getBackRef().C()) {
                        details.patternBackRef = source.getPattern().getBackRef();
                    }
                }
                else {
                    fs2.setZoom(0);
                }
            }
        }
        // fs.e is handed to setHeaders last, whichever branch ran.
        fs2.setHeaders(fs.e);
    }
    
    public final void applyTextProperties(final Overlay overlay, final OptionsRef ta) {
        // An overlay's block state goes to the fill and its size model to the line.
        this.applyFill(overlay.getBlockState(), ta.getFill());
        this.applyFont(overlay.getSizeModel(), ta.getLine());
    }
    
    public final void applyLegend(final Constraints lege, final SeriesMarker lsh) {
        if (!lege.autoSize) {
            final int points = lege.size;
            // A fixed marker size in points is converted to pixels and rounded: size 7 at 96 DPI
            // gives 96 * 7 / 72 + 0.5 = 9.83, truncated to 9.
            lsh.setSize((int)(ByteUtils.getDpi() * points / 72.0f + 0.5f));
        }
        // type values outside 1 to 11 map to f(0).
        switch (lege.type) {
            // Examples: type 1 gives symbol 7, type 5 gives symbol 1, and type 11 keeps 11.
            case 1: {
                lsh.setSymbol(7);
                break;
            }
            case 2: {
                lsh.setSymbol(10);
                break;
            }
            case 3: {
                lsh.setSymbol(2);
                break;
            }
            case 4: {
                lsh.setSymbol(9);
                break;
            }
            case 5: {
                lsh.setSymbol(1);
                break;
            }
            case 6: {
                lsh.setSymbol(8);
                break;
            }
            case 7: {
                lsh.setSymbol(3);
                break;
            }
            case 8: {
                lsh.setSymbol(6);
                break;
            }
            case 9: {
                lsh.setSymbol(4);
                break;
            }
            case 10: {
                lsh.setSymbol(5);
                break;
            }
            case 11: {
                lsh.setSymbol(11);
                break;
            }
            default: {
                lsh.setSymbol(0);
                break;
            }
        }
        if (lege.sizeModel != null) {
            this.applyFont(lege.sizeModel, lsh.getLine());
        }
        if (lege.blockState != null) {
            this.applyFill(lege.blockState, lsh.getFill());
        }
    }
    
    /**
     * releaseRenderers true frees both renderers and clears their fields, while false only marks
     * the writer disposed, which is what finalize uses. Either way, only the first call has any
     * effect.
     */
    public void dispose(final boolean releaseRenderers) {
        if (!this.disposed) {
            if (releaseRenderers) {
                if (this.drawObject != null) {
                    this.drawObject.dispose(true);
                    this.drawObject = null;
                }
                if (this.plotRenderer != null) {
                    this.plotRenderer.release(true);
                    this.plotRenderer = null;
                }
            }
            this.disposed = true;
        }
    }
    
    /**
     * Returns the series name, or null when sr.value is null. A String value is returned through getName().
     * Otherwise the name is read from the referenced cells, with the cached stringValue as a fallback.
     */
    public final String getSeriesText(final Series sr, final boolean noWhitespaceOnly) {
        final Object si = sr.value;
        if (si != null) {
            if (si instanceof String) {
                return sr.getName();
            }
            // When hidden cells or a title are included, a cached stringValue is returned without reading
            // cells.
            if (this.hasTitle || this.includeHidden) {
                final String ind = sr.stringValue;
                if (ind != null) {
                    return ind;
                }
            }
            // A temporary reference is built over the series' raw token bytes in sr.value to read
            // the named cells.
            final ExternalRef cellRange = new ExternalRef(sr.chart.model, null, null);
            cellRange.tokens = (byte[])sr.value;
            // A non-empty literal text is handed to the reference as its cache before loading.
            if (!StringUtils.isEmpty(sr.stringValue)) {
                ByteUtil2.add(cellRange.cache = new ArrayList(), sr.stringValue);
            }
            final boolean[] added = { false };
            final ArrayList cirefs = cellRange.collect(false, this.hasTitle || this.includeHidden, added, true);
            // When collect sets added or returns nothing, the cached stringValue is returned
            // instead, and null when there is none.
            if (!added[0] && cirefs.size() != 0) {
                if (cirefs.size() != 0) {
                    String seriesText = "";
                    for (int i1 = 0; i1 < cirefs.size(); ++i1) {
                        final ChartPointValue citem = (ChartPointValue)cirefs.get(i1);
                        final Workbook book = this.workbook;
                        String lext = null;
                        boolean useRaw = true;
                        // Items not of type 1 that have text are formatted with their format code,
                        // or the code for their format id. Type 1 items are read as date serials:
                        // a Double is converted with the workbook's date1904 setting before
                        // formatting, and any other value keeps its raw text.
                        if (citem.type != 1) {
                            if (citem.value != null && !"".equals(citem.getText())) {
                                String fmt2 = citem.formatCode;
                                if (fmt2 == null || "".equals(fmt2)) {
                                    final int x2 = citem.formatId;
                                    if (x2 != 0) {
                                        fmt2 = book.calcSettings.engine.formatCode(x2);
                                    }
                                }
                                if (fmt2 != null && "".equals(fmt2)) {
                                    fmt2 = null;
                                }
                                lext = LabelFactory.format(book.calcSettings.engine, citem.value, fmt2, false);
                                useRaw = false;
                            }
                        }
                        else if (citem.value != null && !"".equals(citem.getText())) {
                            double valTime = 0.0;
                            boolean isNumber = true;
                            try {
                                valTime = (Double)citem.value;
                            }
                            catch (Exception e) {
                                isNumber = false;
                            }
                            if (isNumber) {
                                String fmt = citem.formatCode;
                                if (fmt == null || "".equals(fmt)) {
                                    final int x = citem.formatId;
                                    if (x != 0) {
                                        fmt = book.calcSettings.engine.formatCode(x);
                                    }
                                }
                                final Object val = DateConverter.toDate(valTime, book.calcSettings.date1904);
                                if (fmt != null && "".equals(fmt)) {
                                    fmt = null;
                                }
                                lext = LabelFactory.format(book.calcSettings.engine, val, fmt, false);
                                useRaw = false;
                            }
                        }
                        if (useRaw) {
                            lext = citem.getText();
                        }
                        // Cell texts are joined with single spaces. No space is added when
                        // MathStringHelpers.charAtFromStart(seriesText, 1) is already a space, so empty cells
                        // add at most one.
                        if ("".equals(lext)) {
                            if (seriesText.length() > 0 && MathStringHelpers.charAtFromStart(seriesText, 1) != ' ') {
                                seriesText = MathStringHelpers.concat(seriesText, " ");
                            }
                        }
                        else {
                            seriesText = MathStringHelpers.concat(seriesText, lext);
                        }
                        if (i1 != cirefs.size() - 1 && seriesText.length() > 0 && MathStringHelpers.charAtFromStart(seriesText, 1) != ' ') {
                            seriesText = MathStringHelpers.concat(seriesText, " ");
                        }
                    }
                    // In modern mode, a caller passing noWhitespaceOnly gets a single space
                    // instead of empty text, for example when every cell is blank.
                    if (this.modernMode && noWhitespaceOnly && "".equals(seriesText)) {
                        return " ";
                    }
                    return seriesText;
                }
            }
            else {
                final String ind = sr.stringValue;
                if (ind != null) {
                    return ind;
                }
            }
        }
        return null;
    }
    
    /**
     * Applies series-level line, fill, marker and label formats to one point. Each falls back to
     * the group's s(), t() or q() when the series has none, and a smooth flag is set last.
     */
    public final void applySeriesLabel(final Series sr, final RenderedPoint scat, final int index) {
        SizeModel fs;
        if (sr.getLineFormat() == null) {
            fs = sr.chartTypeGroup.s();
        }
        else {
            fs = sr.getLineFormat();
        }
        if (fs != null) {
            this.applyFont(fs, scat.getLine());
            // For chart types 79 and 75 a line without a fixed width gets width 3.0.
            if ((this.chart.chartType == 79 || this.chart.chartType == 75) && !fs.isFixed()) {
                scat.getLine().getLineFormat().width = 3.0f;
            }
        }
        AreaFormat fill;
        if (sr.peekFill() == null) {
            fill = sr.chartTypeGroup.t();
        }
        else {
            fill = sr.peekFill();
        }
        if (fill != null) {
            this.applyFill(fill, scat.getFill());
        }
        Constraints lege;
        if (sr.getBorderFormat() == null) {
            lege = sr.chartTypeGroup.q();
        }
        else {
            lege = sr.getBorderFormat();
        }
        if (lege != null) {
            this.applyLegend(lege, scat.getMarker());
        }
        final CellStyle cs = sr.pivotSource;
        if (cs != null) {
            this.applyDataLabel(cs, scat.getLabel(), sr.chartTypeGroup.type, index);
        }
        scat.setSmooth(sr.isSmooth());
    }
    
    /**
     * Loads an error-bar reference. A single value is repeated once per entry of the series'
     * category cache, so one value 5 with four entries gives [5, 5, 5, 5]; otherwise the values
     * are returned in order.
     */
    public final ArrayList withAlphaList(final Series sr, final ExternalRef er) {
        final boolean[] added = { false };
        final ArrayList categoryData = er.collect(true, this.hasTitle || this.includeHidden, added, false);
        final ArrayList categoryInfo = new ArrayList();
        if (categoryData.size() == 1) {
            final int seriesItemsCount = sr.getCategoryCache().size();
            final Object categoryValue = ((ChartPointValue)categoryData.get(0)).value;
            for (int i = 0; i < seriesItemsCount; ++i) {
                categoryInfo.add(categoryValue);
                categoryInfo.size();
            }
        }
        else {
            for (int i = 0; i < categoryData.size(); ++i) {
                categoryInfo.add(((ChartPointValue)categoryData.get(i)).value);
                categoryInfo.size();
            }
        }
        return categoryInfo;
    }
    
    public final void applySeries(final Series sr, final Element spec, final boolean isSequential) {
        final int ct = sr.getShapeType();
        // Shape types 1 to 5 pass through unchanged; any other value gives bar shape 0.
        switch (ct) {
            case 1: {
                spec.setBarShape(1);
                break;
            }
            case 2: {
                spec.setBarShape(2);
                break;
            }
            case 3: {
                spec.setBarShape(3);
                break;
            }
            case 4: {
                spec.setBarShape(4);
                break;
            }
            case 5: {
                spec.setBarShape(5);
                break;
            }
            default: {
                spec.setBarShape(0);
                break;
            }
        }
        // The element's text is the series name when there is one; a series without a name keeps
        // the element's default text.
        final String sn = this.getSeriesText(sr, false);
        if (sn != null) {
            spec.setText(sn);
        }
        final ExternalRef extRef = sr.valueFormula;
        // A series without a value reference gets only its shape and name; its element has no
        // points, so layoutSeries removes it again.
        if (extRef == null) {
            return;
        }
        final boolean[] added = { false };
        final ArrayList cirefs = extRef.collect(true, this.hasTitle || this.includeHidden, added, false);
        boolean wasAdded = added[0];
        // The loaded values are cached on sr.valueFormula.c. buildRenderer copies c into b when isFlipped is
        // set, so this must run before that step.
        sr.valueFormula.cachedValues = cirefs;
        if (cirefs.size() == 0) {
            return;
        }
        final boolean onSecondary = sr.chartTypeGroup.secondary;
        final ChartContext cc = onSecondary ? this.chart.quaternarySeries : this.chart.primarySeries;
        // When the axes are shared (isSequential), secondary series also read the start category
        // list here.
        final EditableList catItems = (onSecondary && !isSequential) ? this.renderer.getGroup().getEndAnchor() : this.renderer.getGroup().getStartAnchor();
        // Move values of non-empty categories in front, following the category order
        if (this.isLabelLayoutNeeded(cc, catItems)) {
            // After the first hidden category, each later visible category's value moves to the
            // next free slot. Example: categories hidden, A, B with values x, a, b become a, b, x.
            for (int index2 = 0; index2 < ((ItemListBase)catItems).size(); ++index2) {
                if (catItems.getItem(index2).isHidden()) {
                    for (int j = index2 + 1; j < ((ItemListBase)catItems).size(); ++j) {
                        if (!catItems.getItem(j).isHidden() && cirefs.size() > j) {
                            final ChartPointValue citem = (ChartPointValue)cirefs.get(j);
                            cirefs.remove(j);
                            cirefs.add(index2, citem);
                            ++index2;
                        }
                    }
                    break;
                }
            }
        }
        // The counts track the longest series per category list, and applyAxisInternal later uses
        // them to bound its own category reordering.
        if (sr.chartTypeGroup.secondary && !isSequential) {
            if (cirefs.size() > this.secondaryCount) {
                this.secondaryCount = cirefs.size();
            }
        }
        else if (cirefs.size() > this.primaryCount) {
            this.primaryCount = cirefs.size();
        }
        int numPoints = cirefs.size();
        ArrayList categoryX = null;
        int categoryLevels = 1;
        // For series types where Flags.isScatter or Flags.isBubble holds, the x values from sr.categoryFormula may be fewer
        // than the values. numPoints is cut to the x count, or to the size of the first level when
        // the x data has several levels.
        if (Flags.isScatter(sr.chartTypeGroup.type) || Flags.isBubble(sr.chartTypeGroup.type)) {
            final ExternalRef l = sr.categoryFormula;
            if (l != null) {
                final int[] cnt = { 1 };
                final boolean[] added2 = { false };
                categoryX = l.evaluate(sr.valueFormula.hasTextValues(), this.hasTitle || this.includeHidden, cnt, added2);
                categoryLevels = cnt[0];
                final int categories = categoryX.size();
                if (categoryLevels == 1) {
                    if (categories < numPoints && categoryX.size() > 0) {
                        numPoints = categoryX.size();
                    }
                }
                else if (categories > 0) {
                    final int loadedPoints = ((ArrayList)categoryX.get(0)).size();
                    if (loadedPoints < numPoints) {
                        numPoints = loadedPoints;
                    }
                }
            }
        }
        // This choice depends only on the secondary flag; when isSequential holds, the count below
        // reads the start list instead.
        final ChartContext cc2 = sr.chartTypeGroup.secondary ? this.chart.quaternarySeries : this.chart.primarySeries;
        final EditableList catItems2 = sr.chartTypeGroup.secondary ? this.renderer.getGroup().getEndAnchor() : this.renderer.getGroup().getStartAnchor();
        final boolean useLayout2 = this.isLabelLayoutNeeded(cc2, catItems2);
        int totalCategories = numPoints;
        // With numeric-style categories, the point count is cut to the category tree's leaf count
        // when the list is shorter than the values. Example: 10 values and 6 flat categories give
        // 6 points.
        if (useLayout2) {
            if (isSequential) {
                if (((ItemListBase)this.renderer.getGroup().getStartAnchor()).size() < totalCategories && ((ItemListBase)this.renderer.getGroup().getStartAnchor()).size() > 0) {
                    totalCategories = this.countPoints(this.renderer.getGroup().getStartAnchor());
                }
            }
            else if (((ItemListBase)catItems2).size() < totalCategories && ((ItemListBase)catItems2).size() > 0) {
                totalCategories = this.countPoints(catItems2);
            }
        }
        final ItemListBase catList2 = (ItemListBase)catItems2;
        boolean hasTopLevelCats = true;
        // hasTopLevelCats holds when no category has children, and allCatsEmpty holds when every
        // category is null or hidden.
        for (int cit = 0; cit < catList2.size(); ++cit) {
            final ListItem scat3 = catItems2.getItem(cit);
            if (scat3 != null && ((ItemListBase)scat3.getChildren()).size() > 0) {
                hasTopLevelCats = false;
                break;
            }
        }
        boolean allCatsEmpty = true;
        for (int cit = 0; cit < catList2.size(); ++cit) {
            final ListItem scat3 = catItems2.getItem(cit);
            if (scat3 != null && !scat3.isHidden()) {
                allCatsEmpty = false;
                break;
            }
        }
        int cati = 0;
        for (int k = 0; k < cirefs.size(); ++k) {
            final ChartPointValue citem2 = (ChartPointValue)cirefs.get(k);
            // Hidden cells are skipped without using up a category slot.
            if (this.chart.plotVisibleOnly() && !citem2.visible) {
                continue;
            }
            if (cati == totalCategories) {
                break;
            }
            // In modern mode, with a flat category list of more than one entry where every v()
            // holds, points beyond the category count are dropped. Series types where Flags.isPie or
            // Flags.isDoughnut holds keep all points.
            if (this.modernMode && !useLayout2 && hasTopLevelCats && (catList2.size() > 1 && cati >= catList2.size() && allCatsEmpty && !Flags.isPie(sr.chartTypeGroup.type) && !Flags.isDoughnut(sr.chartTypeGroup.type))) {
                break;
            }
            ++cati;
            final double[] tsidParsed = { 0.0 };
            // The point's number comes from parseValue, so text or error items get 0, while the
            // raw value and state keep the detail for labels.
            parseValue(citem2, tsidParsed);
            final double tsid = tsidParsed[0];
            final RenderedPoint spoint = spec.getPoints().add(tsid);
            spoint.setRawValue(citem2.value);
            spoint.setState(Units.valueState(citem2.type));
            // The format code comes first, then the engine's code for a non-zero format id; both
            // can leave null.
            String fmt = citem2.formatCode;
            if (fmt == null || "".equals(fmt)) {
                final int x = citem2.formatId;
                if (x != 0) {
                    fmt = this.workbook.calcSettings.engine.formatCode(x);
                }
            }
            spoint.setFormat(fmt);
            spoint.setValueUnset(false);
            // Items with e set are flagged through setBlank(), and also through setInterpolated()
            // when chart.s is 2.
            // This is skipped for series types 39 and 42. Values of chart.s other than 0 and 2
            // leave the point unflagged.
            if (citem2.empty) {
                final int sct = sr.chartTypeGroup.type;
                final boolean isBubble = sct == 39 || sct == 42;
                if (!isBubble) {
                    final int styleId = this.chart.chartStyle;
                    if (styleId == 0) {
                        spoint.setBlank(true);
                    }
                    else if (styleId == 2) {
                        spoint.setInterpolated(true);
                        spoint.setBlank(true);
                    }
                }
            }
            if (citem2.type == 2) {
                spoint.setNumberText(true);
            }
            // In a modern category chart, the theme's data-point line styles each point unless
            // that line's reference passes C().
            if (this.modernMode && this.chart.isCategoryChart() && this.chart.getStyles().getDataPointSlot().line != null && !this.chart.getStyles().getDataPointSlot().line.e.C()) {
                this.applyFont(this.chart.getStyles().getDataPointSlot().line, spoint.getLine());
            }
        }
        if (Flags.isScatter(sr.chartTypeGroup.type) || Flags.isBubble(sr.chartTypeGroup.type)) {
            boolean separateData;
            if (sr.categoryFormula != null) {
                ArrayList categoryX2;
                // Multi-level x data is flattened by appending each further level's text to level
                // 0 and forcing g to 5, so "A" and "1" become "A1". This rewrites the cached ChartPointValue
                // objects of categoryX in place.
                if (categoryLevels > 1 && categoryX.size() > 1) {
                    categoryX2 = (ArrayList)categoryX.get(0);
                    for (int ind = 1; ind < categoryX.size(); ++ind) {
                        final ArrayList catList = (ArrayList)categoryX.get(ind);
                        for (int i2 = 0; i2 < categoryX2.size(); ++i2) {
                            final ChartPointValue citem3 = (ChartPointValue)categoryX2.get(i2);
                            final ChartPointValue citem4 = (ChartPointValue)catList.get(i2);
                            citem3.value = citem3.getText() + citem4.getText();
                            citem3.type = 5;
                        }
                    }
                }
                else {
                    // Single-level x values are loaded with collect, and the added flag carries
                    // over from the value load.
                    final boolean[] added3 = { wasAdded };
                    categoryX2 = sr.categoryFormula.collect(false, this.hasTitle || this.includeHidden, added3, false);
                    wasAdded = added3[0];
                }
                sr.categoryFormula.cachedValues = categoryX2;
                int curInd2 = 0;
                separateData = false;
                // X values are matched to points in order. Hidden items are skipped, and matching
                // stops when the points run out.
                for (int j2 = 0; j2 < categoryX2.size() && curInd2 < ((ItemListBase)spec.getPoints()).size(); ++j2) {
                    final ChartPointValue citem4 = (ChartPointValue)categoryX2.get(j2);
                    if (this.chart.plotVisibleOnly() && !citem4.visible) {
                        continue;
                    }
                    final double[] tsidParsed2 = { 0.0 };
                    parseValue(citem4, tsidParsed2);
                    final double tsid2 = tsidParsed2[0];
                    final RenderedPoint spoint2 = spec.getPoints().get(curInd2);
                    ++curInd2;
                    spoint2.setXValue(tsid2);
                    spoint2.setRawX(citem4.value);
                    spoint2.setXState(Units.valueState(citem4.type));
                    String fmt2 = citem4.formatCode;
                    if (fmt2 == null || "".equals(fmt2)) {
                        final int ict = citem4.formatId;
                        if (ict != 0) {
                            fmt2 = this.workbook.calcSettings.engine.formatCode(ict);
                        }
                    }
                    spoint2.setXFormat(fmt2);
                    spoint2.setXUnset(false);
                    if (citem4.type == 2) {
                        spoint2.setXNumberText(true);
                    }
                    // An empty x value under chartStyle 0, or a type-2 x value, is marked invalid.
                    // A type 5 or 6 x value switches the whole series to index x values.
                    if (citem4.empty && this.chart.chartStyle == 0) {
                        spoint2.setXInvalid(true);
                    }
                    else if (citem4.type == 2) {
                        spoint2.setXInvalid(true);
                    }
                    else {
                        final int cat = citem4.type;
                        if (cat == 5 || cat == 6) {
                            separateData = true;
                        }
                    }
                }
            }
            else {
                // A scatter or bubble series without an x reference also falls back to index
                // positions.
                separateData = true;
            }
            // Text x values: fall back to the point index
            if (separateData) {
                // Every point gets its 1-based position with its g and t flags cleared, so three
                // points get 1, 2 and 3. For Flags.isBubble series the primary axis also gets b0 of 1.0.
                for (int index3 = 0; index3 < ((ItemListBase)spec.getPoints()).size(); ++index3) {
                    final RenderedPoint spoint3 = spec.getPoints().get(index3);
                    spoint3.setXInvalid(false);
                    spoint3.setXNumberText(false);
                    spoint3.setXValue(index3 + 1);
                }
                if (Flags.isBubble(sr.chartTypeGroup.type)) {
                    this.renderer.getStartHandleRef().setMajorUnit(1.0);
                }
            }
        }
        if (Flags.isBubble(sr.chartTypeGroup.type) && sr.bubbleFormula != null) {
            spec.setMaxLimit(sr.chartTypeGroup.bubbleScale);
            spec.setShowNegativeBubbles(sr.chartTypeGroup.showNegativeBubbles);
            // sizeRepresents 0 stays 0, and any other value becomes 1.
            spec.setSizeRepresents((sr.chartTypeGroup.sizeRepresents == 0) ? 0 : 1);
            final boolean[] added4 = { wasAdded };
            final ArrayList categoryX3 = sr.bubbleFormula.collect(true, this.hasTitle || this.includeHidden, added4, false);
            sr.bubbleFormula.cachedValues = categoryX3;
            // Values from sr.bubbleFormula are matched to the points by position, exactly like the x values
            // above, and skipped items do not advance curInd3.
            for (int j3 = 0, curInd3 = 0; j3 < categoryX3.size() && curInd3 < ((ItemListBase)spec.getPoints()).size(); ++j3) {
                final ChartPointValue citem5 = (ChartPointValue)categoryX3.get(j3);
                if (this.chart.plotVisibleOnly() && !citem5.visible) {
                    continue;
                }
                final double[] tsidParsed3 = { 0.0 };
                parseValue(citem5, tsidParsed3);
                final double tsid3 = tsidParsed3[0];
                final RenderedPoint spoint4 = spec.getPoints().get(curInd3);
                ++curInd3;
                spoint4.setSize(tsid3);
                String fmt3 = citem5.formatCode;
                if (fmt3 == null || "".equals(fmt3)) {
                    final int ict2 = citem5.formatId;
                    if (ict2 != 0) {
                        fmt3 = this.workbook.calcSettings.engine.formatCode(ict2);
                    }
                }
                spoint4.setSizeFormat(fmt3);
                spoint4.setSizeUnset(false);
            }
        }
        boolean hasLegend;
        // For these series types the series' shape format is applied to the element's marker.
        switch (sr.chartTypeGroup.type) {
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 57:
            case 58:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64: {
                hasLegend = true;
                break;
            }
            default: {
                hasLegend = false;
                break;
            }
        }
        if (hasLegend) {
            this.applyLegend(sr.getShapeFormat(), spec.getMarker());
        }
        if (sr.peekFill() != null) {
            // A series with its own fill takes it from sr.getFill(), not from sr.peekFill(). Without one, the
            // series type's fill is used. If that is also missing, in modern mode with chart.b(),
            // the theme fill goes to the series and to every point.
            final AreaFormat seriesFill = sr.getFill();
            this.applyFill(seriesFill, spec.getPainter());
        }
        else if (sr.chartTypeGroup.t() == null) {
            if (this.modernMode && this.chart.isCategoryChart()) {
                this.applyFill(this.chart.getStyles().getDataPointSlot().fill, spec.getPainter());
                for (int i3 = 0; i3 < ((ItemListBase)spec.getPoints()).size(); ++i3) {
                    this.applyFill(this.chart.getStyles().getDataPointSlot().fill, spec.getPoints().get(i3).getFill());
                }
            }
        }
        else {
            final AreaFormat seriesFill = sr.chartTypeGroup.t();
            this.applyFill(seriesFill, spec.getPainter());
        }
        // Line: the series' own format comes first, then the group's s(), and in a modern category
        // chart the theme line for the series and every point, unless that line's reference passes
        // C().
        if (sr.getLineFormat() != null) {
            this.applyFont(sr.getAreaFormat(), spec.getSizeA());
            if ((this.chart.chartType == 79 || this.chart.chartType == 75) && !sr.getAreaFormat().isFixed()) {
                spec.getSizeA().getLineFormat().width = 3.0f;
            }
        }
        else if (sr.chartTypeGroup.s() == null) {
            if (this.modernMode && this.chart.isCategoryChart() && this.chart.getStyles().getDataPointSlot().line != null && !this.chart.getStyles().getDataPointSlot().line.e.C()) {
                this.applyFont(this.chart.getStyles().getDataPointSlot().line, spec.getSizeA());
                for (int i3 = 0; i3 < ((ItemListBase)spec.getPoints()).size(); ++i3) {
                    this.applyFont(this.chart.getStyles().getDataPointSlot().line, spec.getPoints().get(i3).getLine());
                }
            }
        }
        else {
            this.applyFont(sr.chartTypeGroup.s(), spec.getSizeA());
            if ((this.chart.chartType == 79 || this.chart.chartType == 75) && !sr.chartTypeGroup.s().isFixed()) {
                spec.getSizeA().getLineFormat().width = 3.0f;
            }
        }
        boolean hasPointLabels;
        // With a per-point cache, every point gets its own formats through applyPointLabel.
        // Without one, points copy the series formats only when the series has a non-automatic
        // line, fill or marker; otherwise hasPointLabels stays false.
        if (sr.categoryCache != null) {
            final ArrayList pointOrder = new ArrayList();
            if (this.modernMode) {
                final ChartContext cc3 = sr.chartTypeGroup.secondary ? this.chart.quaternarySeries : this.chart.primarySeries;
                final EditableList catItems3 = sr.chartTypeGroup.secondary ? this.renderer.getGroup().getEndAnchor() : this.renderer.getGroup().getStartAnchor();
                if (sr.categoryCache != null && catItems3 != null) {
                    final ItemListBase catList3 = (ItemListBase)catItems3;
                    if (catList3.size() > 0 && this.isLabelLayoutNeeded(cc3, catItems3)) {
                        // Order labels by the text width of their categories
                        for (int i4 = 0; i4 < catList3.size(); ++i4) {
                            final int txtLen = WidthUtil.textWidth(catItems3.getItem(i4).getName(), this.renderer.isSelected());
                            pointOrder.add(new IndexedValue(i4, txtLen));
                            pointOrder.size();
                        }
                        Collections.sort(pointOrder);
                    }
                }
            }
            for (int m = 0; m < ((ItemListBase)spec.getPoints()).size(); ++m) {
                // When pointOrder was built, point m takes its label settings from category index
                // pointOrder[m].index. Otherwise labels map one to one, and point m beyond pointOrder
                // also uses m.
                final int textInd = (pointOrder.size() > m) ? ((IndexedValue)pointOrder.get(m)).index : m;
                this.applyPointLabel(sr, spec.getPoints().get(m), textInd);
            }
            final int sType = sr.chartTypeGroup.type;
            if (sType == 49 || sType == 46) {
                // Types 49 and 46 carry one extra label on the extra point, indexed one past the last
                // point.
                this.applyPointLabel(sr, spec.getExtraPoint(), ((ItemListBase)spec.getPoints()).size());
            }
            hasPointLabels = true;
        }
        else if ((sr.getLineFormat() == null || sr.getAreaFormat().isAuto()) && (sr.peekFill() == null || sr.getFill().fillType == 0) && (sr.getBorderFormat() == null || sr.getShapeFormat().type == 0) && (sr.getBorderFormat() == null || sr.getShapeFormat().getSizeModel().getFillType() == 0) && (sr.getBorderFormat() == null || sr.getShapeFormat().getBlockState().fillType == 0)) {
            hasPointLabels = false;
        }
        else {
            for (int i3 = 0; i3 < ((ItemListBase)spec.getPoints()).size(); ++i3) {
                this.applySeriesLabel(sr, spec.getPoints().get(i3), i3);
            }
            final int sType2 = sr.chartTypeGroup.type;
            if (sType2 == 49 || sType2 == 46) {
                this.applySeriesLabel(sr, spec.getExtraPoint(), ((ItemListBase)spec.getPoints()).size());
            }
            hasPointLabels = true;
        }
        // Types 49 and 46 always style their extra point, whichever branch above ran.
        if (!hasPointLabels) {
            final int sType2 = sr.chartTypeGroup.type;
            if (sType2 == 49 || sType2 == 46) {
                this.applySeriesLabel(sr, spec.getExtraPoint(), ((ItemListBase)spec.getPoints()).size());
            }
        }
        // When the marker symbol is not 1, the element's opcodes 62 and 64 are lowered to 61 and 63.
        if (spec.getMarker().symbol != 1) {
            switch (spec.getOpcode()) {
                case 62: {
                    spec.setOpcode(61);
                    break;
                }
                case 64: {
                    spec.setOpcode(63);
                    break;
                }
            }
        }
        // setDoubled records the secondary flag, which applyAxisAll compares with each axis's
        // primary flag.
        spec.setDoubled(sr.chartTypeGroup.secondary);
        spec.setVaryColors(sr.chartTypeGroup.varyColors);
        // Series-level label settings also go to every point when no per-point formats were
        // applied, each with its own index for cell-range text.
        if (sr.pivotSource != null) {
            this.applyDataLabel(sr.getPivotSource(), spec.getDataLabel(), sr.chartTypeGroup.type, 0);
            if (!hasPointLabels) {
                for (int i4 = 0; i4 < ((ItemListBase)spec.getPoints()).size(); ++i4) {
                    this.applyDataLabel(sr.getPivotSource(), spec.getPoints().get(i4).getLabel(), sr.chartTypeGroup.type, i4);
                }
            }
        }
        // X error bars go to the primary sink and Y error bars to the secondary one.
        if (sr.xErrorBars != null) {
            this.applyErrorBars(sr.xErrorBars, spec.getPrimarySink());
        }
        if (sr.yErrorBars != null) {
            this.applyErrorBars(sr.yErrorBars, spec.getSecondarySink());
        }
        spec.setShadowed(sr.hasShadow());
        spec.setDropLines(sr.chartTypeGroup.hasDropLines());
        if (sr.chartTypeGroup.hasDropLines()) {
            this.applyFont(sr.chartTypeGroup.getDropLines(), spec.getSizeB());
        }
        spec.setHighLowLines(sr.chartTypeGroup.highLowLines);
        if (sr.chartTypeGroup.highLowLines) {
            this.applyFont(sr.chartTypeGroup.getHighLowLines(), spec.getSizeC());
        }
        spec.setSeriesLines(sr.hasSeriesLines());
        if (sr.hasSeriesLines()) {
            this.applyFont(sr.chartTypeGroup.getSeriesLines(), spec.getSizeD());
        }
        spec.setUpDownBars(sr.chartTypeGroup.upDownBars);
        if (sr.chartTypeGroup.upDownBars) {
            this.applyUpDownBars(sr.chartTypeGroup.getUpBars(), spec.getPrimaryLayout());
            this.applyUpDownBars(sr.chartTypeGroup.getDownBars(), spec.getSecondaryLayout());
        }
        spec.setSizeLimit(sr.getGapWidth());
        spec.setGroupGapWidth((short)sr.chartTypeGroup.gapWidth);
        spec.setOffsetValue(sr.getOverlap());
        spec.setGroupOverlap(sr.chartTypeGroup.overlap);
        spec.setGapDepth((short)sr.chartTypeGroup.gapDepth);
        // The explosion is set at series level only when the series does not use the group format.
        if (!sr.usesGroupFormat()) {
            spec.setOffset(sr.getPieExplosion());
        }
        // When a() does not hold, group t values 0 to 3 give split types 1 to 4 and others give 0;
        // when it holds, the split type is 0.
        if (!sr.chartTypeGroup.a()) {
            switch (sr.chartTypeGroup.t) {
                case 0: {
                    spec.setSplitType(1);
                    break;
                }
                case 1: {
                    spec.setSplitType(2);
                    break;
                }
                case 2: {
                    spec.setSplitType(3);
                    break;
                }
                case 3: {
                    spec.setSplitType(4);
                    break;
                }
                default: {
                    spec.setSplitType(0);
                    break;
                }
            }
            spec.setRatio(sr.chartTypeGroup.u);
            if (sr.chartTypeGroup.t == 3) {
                spec.setConnectedIds(sr.chartTypeGroup.v);
            }
        }
        else {
            spec.setSplitType(0);
        }
        spec.setShowGroupLines(sr.chartTypeGroup.A());
        if (sr.chartTypeGroup.A()) {
            this.applyFont(sr.chartTypeGroup.getSeriesLines(), spec.getSizeE());
        }
        spec.setParentLabelLayout(sr.parentLabelLayout);
        spec.setQuartileExclusive(sr.quartileExclusive);
        if (!this.modernMode) {
            DataLabelFlags ff = sr.dataLabelFlags;
            boolean dataLabelRange;
            if (ff == null && (ff = sr.chartTypeGroup.c) == null) {
                dataLabelRange = false;
            }
            else {
                dataLabelRange = ff.i;
            }
            spec.setDataLabelRange(dataLabelRange);
        }
        spec.setSmooth(sr.isSmooth());
        // The element's text is split into styled lines with the renderer's main font, fill colour
        // and text style.
        MathUtil.fillItems(MathUtil.splitLines(spec.getText(), 1, 0, false), spec.getStyle(), this.renderer.getStyleHost().getEffectiveFont(), this.renderer.getStyleHost().getFillColor(), this.renderer.getStyleHost().getTextStyle());
        // For type 78, subtotal indices at or beyond the point count are ignored.
        if (sr.chartTypeGroup.type == 78 && sr.subtotals.length > 0) {
            for (int i4 = 0; i4 < sr.subtotals.length; ++i4) {
                final int index4 = sr.subtotals[i4];
                if (index4 < ((ItemListBase)spec.getPoints()).size()) {
                    spec.getPoints().get(index4).setSubtotal(true);
                }
            }
        }
        spec.setSubtotals(sr.subtotals);
        spec.setBinned(sr.binned);
        // A non-negative override replaces the parent label layout set above, so this call must
        // stay after that one.
        if (sr.layoutOverride >= 0) {
            spec.setParentLabelLayout(sr.layoutOverride);
        }
        if (sr.binned) {
            // A negative (automatic) bin count is replaced by 1.
            spec.setBinCount((sr.binCount >= 0) ? sr.binCount : 1);
        }
        // A series with an axis object styles the element's F line from its axis format.
        if (sr.axis != null) {
            this.applyFont(sr.getAxisFormat(), spec.getSizeF());
        }
    }
    
    /**
     * Styles a title view from a TextBox. chartText tells the chart title from axis titles and
     * only matters for automatic text.
     */
    public final void applyChartTitle(final TextBox te, final TitleView tsh, final boolean chartText) {
        this.applyFont(te.getSizeModel(), tsh.getHostBase().getBorderHost());
        this.applyFill(te.getBlockState(), tsh.getHostBase().getTextBody());
        // Without an own font and font index, the title font is set only in modern mode, and only when the
        // chart's default text F is in the same unset state.
        if (te.getFont() == null && te.fontIndex == -1) {
            if (this.modernMode && (te.chart.axisSettings.getFont() == null || te.chart.axisSettings.fontIndex == -1)) {
                tsh.getHostBase().setFont(toFont(te.getOrCreateFont()));
            }
        }
        else {
            tsh.getHostBase().setFont(toFont(te.getOrCreateFont()));
            if (this.hasCustomFormat(te.getOrCreateFont())) {
                this.applyTextStyle(te.getOrCreateFont(), tsh.getHostBase().getTextStyle());
            }
            if (te.getOrCreateFont().noFill) {
                final Color2 color = new Color2();
                tsh.getHostBase().setFill(color);
            }
            else if (!te.getOrCreateFont().isAutoColor() && !te.getOrCreateFont().getColor().empty) {
                if (te.getOrCreateFont().getColor().getAlpha() == 0) {
                    final Color2 color = Color2.of(te.getOrCreateFont().getColor().value | 0xFF000000);
                    tsh.getHostBase().setFill(color);
                }
                else {
                    final Color2 color2 = te.getOrCreateFont().getColor();
                    tsh.getHostBase().setFill(color2);
                }
            }
        }
        // Modern titles copy left and top only under a manual layout and always set visibility.
        // Legacy titles use absolute or relative placement, like data labels.
        if (this.modernMode) {
            if (!te.isAutoLayout()) {
                tsh.getHostBase().setLeft(te.x);
                tsh.getHostBase().setTop(te.y);
            }
            tsh.getHostBase().setUserSet(te.isManualLayout());
            tsh.setVisible(!te.hidden);
        }
        else if (!te.isAutoLayout()) {
            if (te.absolutePosition) {
                tsh.getHostBase().setUserSet(true);
                tsh.getHostBase().setLeft(te.x);
                tsh.getHostBase().setTop(te.y);
            }
            else if (te.relativePosition) {
                tsh.getHostBase().setUserSet(false);
                tsh.getHostBase().setLeft(te.relLeft);
                tsh.getHostBase().setTop(te.relTop);
            }
        }
        tsh.getHostBase().setWrapText(true);
        tsh.setRotation(te.rotation);
        if (te.autoText) {
            // An automatic axis title reads "Axis Title" only when te.axis is set; otherwise the
            // view keeps its text.
            if (!chartText) {
                if (te.axis != null) {
                    tsh.setText("Axis Title");
                }
            }
            else if (this.modernMode) {
                // A chart title in modern mode takes the series name through renderer.t0() when
                // there is one series, or the chart type satisfies Flags.isPie. Otherwise "Chart
                // Title" is used. Legacy mode sets no text here.
                if ((this.chart.seriesTable.size() == 1 || Flags.isPie(this.chart.chartType)) && this.chart.seriesTable.getSeries(0).getName() != null) {
                    final String str = this.getSeriesText(this.chart.seriesTable.getSeries(0), true);
                    if (str != null) {
                        this.renderer.getPopupRef().setText(str);
                    }
                    else {
                        tsh.setText("Chart Title");
                    }
                }
                else {
                    tsh.setText("Chart Title");
                }
            }
        }
        else if (te.getDisplayText() == null) {
            // A title without display text gets an empty text.
            tsh.setText("");
        }
        else {
            tsh.setText(te.getDisplayText());
            // Same rule as for data labels: one run, or several uniform runs, sets the host font
            // and colour from run 0.
            if (te.children != null && ((te.children.size() > 1 ? this.addDataLabels(te.children, te.getDisplayText(), te.textDirection, tsh.getStyles()) : false) || te.children.size() == 1)) {
                final ItemNode dr = (ItemNode)te.children.get(0);
                tsh.getHostBase().setFont(toFont(dr.resolveFont()));
                if (dr.resolveFont().noFill) {
                    final Color2 color = new Color2();
                    tsh.getHostBase().setFill(color);
                }
                else if (!dr.resolveFont().getColor().empty) {
                    if (dr.resolveFont().getColor().getAlpha() == 0) {
                        final Color2 color = Color2.of(dr.resolveFont().getColor().value | 0xFF000000);
                        tsh.getHostBase().setFill(color);
                    }
                    else {
                        final Color2 color2 = dr.resolveFont().getColor();
                        tsh.getHostBase().setFill(color2);
                    }
                }
            }
        }
        tsh.setFontSize(Units.textAlignment(te.hAlign));
        tsh.setFontWeight(Units.textAlignment(te.vAlign));
        tsh.setOutlined(te.wrap);
        tsh.setPadding(te.textDirection);
        tsh.setMirrored(te.verticalText);
        // Vertical text overrides the rotation and padding set above, so it must stay after them.
        if (te.verticalText) {
            tsh.setRotation(0);
            tsh.setPadding(2);
        }
        // Only when addDataLabels left no styled runs is the whole text split into lines styled
        // with the host's effective font.
        if (tsh.getStyles().count() == 0) {
            MathUtil.fillItems(MathUtil.splitLines(tsh.getText(), 1, 0, false), tsh.getStyles(), tsh.getHostBase().getEffectiveFont(), tsh.getHostBase().getFillColor(), tsh.getHostBase().getTextStyle());
        }
    }
    
    /**
     * Copies one axis context into its handle. catItems is the category list used by the date-axis
     * step at the end, or null to skip it.
     */
    public final void applyAxisAll(final ChartContext axis, final HandleRef host, final EditableList catItems) {
        host.setEnabled(axis.enabled);
        host.setAxisTag(axis.tag);
        host.setDeleted(axis.deleted);
        // Legacy mode deletes axes of type 2, whatever the context's deleted flag says.
        if (!this.modernMode && axis.axisType == 2) {
            host.setDeleted(true);
        }
        if (axis.lineFormat != null) {
            this.applyFont(axis.getLineFormat(), host.getAxisLine());
        }
        final int crosses = axis.crossMode;
        // crossMode of 1 maps to 1, 2 to 2, and anything else to 0. The crossing values below apply only
        // when crossMode is not 1.
        host.setCrosses(crosses != 1 ? crosses != 2 ? 0 : 2 : 1);
        if (axis.crossMode != 1) {
            host.setCrossAuto(axis.crossAuto);
            if (!axis.crossAuto) {
                host.setCrossValue(Units.crossing(axis.crossValue));
            }
            host.setCrossStart(Units.crossing(axis.crossStart));
            host.setCrossEnd(Units.crossing(axis.crossEnd));
        }
        // Percent-stacked series on this axis
        boolean isPercent = false;
        // Only for axis type 1: if any series element on this axis (its secondary flag differs
        // from axis.primary) has an opcode in this list, the axis is treated as percent.
        if (axis.axisType == 1) {
            for (int i1 = 0; i1 < ((ItemListBase)this.renderer.getGroup()).size(); ++i1) {
                final Element spec = this.renderer.getGroup().getElement(i1);
                // An element whose doubled flag equals axis.primary belongs to the other axis and
                // is skipped.
                if (spec.isDoubled() == axis.primary) {
                    continue;
                }
                switch (spec.getOpcode()) {
                    case 2:
                    case 5:
                    case 8:
                    case 11:
                    case 16:
                    case 20:
                    case 23:
                    case 26:
                    case 30:
                    case 33:
                    case 39:
                    case 42:
                    case 52:
                    case 55: {
                        isPercent = true;
                        break;
                    }
                }
                if (isPercent) {
                    break;
                }
            }
        }
        host.setAsPercent(isPercent);
        final int scaleType = axis.scaleType;
        // Scale types 1 and 2 pass through unchanged; any other value gives 0.
        host.setScaleType(scaleType != 1 ? scaleType != 2 ? 0 : 2 : 1);
        if (axis.scaleType == 2) {
            host.setLogBase(axis.logBase);
            // On a percent axis in modern mode values are scaled by 0.01, so a major unit of 25
            // becomes 0.25.
            if (isPercent && this.modernMode) {
                host.setLogBase(host.getLogBase() * 0.01);
            }
        }
        else if (axis.scaleType == 0 && axis.logScale) {
            host.setLogBase(1.0);
        }
        host.setLogarithmic(axis.logScale);
        host.setReversed(axis.reverse);
        host.setAlignment(axis.alignMode);
        host.setMajorUnitAuto(axis.majorUnitAuto);
        if (!axis.majorUnitAuto) {
            host.setMajorUnit(this.roundToSignificant(axis.majorUnit));
            if (isPercent && this.modernMode) {
                host.setMajorUnit(host.getMajorUnit() * 0.01);
            }
        }
        host.setMinorUnitAuto(axis.minorUnitAuto);
        if (!axis.minorUnitAuto) {
            host.setMinorUnit(this.roundToSignificant(axis.minorUnit));
            if (isPercent && this.modernMode) {
                host.setMinorUnit(host.getMinorUnit() * 0.01);
            }
        }
        host.setMaxAuto(axis.maxValueAuto);
        if (!axis.maxValueAuto) {
            final Object maxValue = axis.maxValue;
            // The maximum must be a CalendarDate or a Double, or the cast fails. A date is converted
            // with the workbook setting; a number goes through roundToSignificant.
            host.setMaxValue(maxValue instanceof CalendarDate ? DateConverter.toSerial((CalendarDate)maxValue, this.chart.pluginModel.workbookSettings.calcSettings.date1904) : this.roundToSignificant(((Double)maxValue).doubleValue()));
            if (isPercent && this.modernMode) {
                host.setMaxValue(host.getMaxValue() * 0.01);
            }
        }
        host.setMinAuto(axis.minValueAuto);
        if (!axis.minValueAuto) {
            final Object minValue = axis.minValue;
            host.setMinValue(minValue instanceof CalendarDate ? DateConverter.toSerial((CalendarDate)minValue, this.chart.pluginModel.workbookSettings.calcSettings.date1904) : this.roundToSignificant(((Double)minValue).doubleValue()));
            if (isPercent && this.modernMode) {
                host.setMinValue(host.getMinValue() * 0.01);
            }
        }
        // A missing gridline format hides the gridlines with fill type 0, the same value applyFont
        // uses for an invisible line.
        if (axis.majorGridlines != null) {
            this.applyFont(axis.getMajorGridlines(), host.getMajorGridlines());
        }
        else {
            host.getMajorGridlines().setFillType(0);
        }
        if (axis.minorGridlines != null) {
            this.applyFont(axis.getMinorGridlines(), host.getMinorGridlines());
        }
        else {
            host.getMinorGridlines().setFillType(0);
        }
        // An axis title is styled only when it has text or is linked.
        if (axis.title != null && (axis.getTitle().text != null && !"".equals(axis.getTitle().text) || axis.getTitle().linked)) {
            this.applyChartTitle(axis.getTitle(), host.getTitle(), false);
        }
        if (axis.visible) {
            final int majorTick = axis.majorTickMark;
            // Tick marks 1 to 3 pass through unchanged and any other value gives 0. The tick label
            // position defaults to 2 for unlisted values.
            host.setMajorTickMark(majorTick != 1 ? majorTick != 2 ? majorTick != 3 ? 0 : 3 : 2 : 1);
            final int minorTick = axis.minorTickMark;
            host.setMinorTickMark(minorTick != 1 ? minorTick != 2 ? minorTick != 3 ? 0 : 3 : 2 : 1);
            int labelPos;
            switch (axis.tickLabelPosition) {
                case 0: {
                    labelPos = 0;
                    break;
                }
                case 1: {
                    labelPos = 1;
                    break;
                }
                case 3: {
                    labelPos = 3;
                    break;
                }
                default: {
                    labelPos = 2;
                    break;
                }
            }
            host.setTickLabelPosition(labelPos);
            host.setBaseUnitAuto(axis.baseUnitAuto);
            if (!axis.baseUnitAuto) {
                host.setBaseUnit(axis.baseUnit);
            }
            else if (this.modernMode && !host.isBaseUnitAuto() && "dateAx".equals(axis.tag)) {
                // For a modern date axis with automatic base, the base comes from the major unit
                // set above, and the automatic flag is cleared.
                host.setBaseUnit((int)host.getMajorUnit());
                host.setBaseUnitAuto(false);
            }
            host.setBaseUnitScale(axis.baseUnitScale);
            if (axis.tickLabels != null) {
                final TickLabels tickLabels = axis.getTickLabels();
                final TickLabelHost td = host.getTickLabels();
                if (tickLabels.getFont() != null || tickLabels.fontIndex != -1) {
                    td.setFont(toFont(tickLabels.getOrCreateFont()));
                    if (tickLabels.getOrCreateFont().noFill) {
                        td.setColor(new Color2());
                    }
                    else if (!tickLabels.getOrCreateFont().getColor().empty) {
                        td.setColor(this.toOpaque(tickLabels.getOrCreateFont().getColor()));
                    }
                }
                td.setSourceLinked(tickLabels.sourceLinked);
                if (!tickLabels.sourceLinked) {
                    // An id of 0 with the custom flag uses the format text, with m/d/yyyy swapped
                    // for built-in id 14. Otherwise the id, 0 included, is resolved through the
                    // engine.
                    int formatId = tickLabels.formatId;
                    final String format = tickLabels.formatCode;
                    if (formatId == 0 && tickLabels.customFormat) {
                        if (format != null && !"".equals(format)) {
                            td.setFormat(format);
                            if ("m/d/yyyy".equals(td.getFormat().toLowerCase())) {
                                formatId = 14;
                            }
                            else {
                                formatId = 0;
                            }
                            if (formatId != 0) {
                                td.setFormat(this.workbook.calcSettings.engine.formatCode(formatId));
                            }
                        }
                    }
                    else {
                        td.setFormat(this.workbook.calcSettings.engine.formatCode(formatId));
                    }
                }
                td.setAlignment(tickLabels.alignment);
                if (!tickLabels.autoRotation) {
                    td.setRotation(tickLabels.rotation);
                }
                td.setMultiLevel(tickLabels.multiLevel);
                td.setTextDirection(tickLabels.textDirection);
                td.setFontState(tickLabels.getOrCreateFont());
                td.setVerticalText(tickLabels.verticalText);
                // Vertical tick labels reset the rotation and text direction set just above.
                if (tickLabels.verticalText) {
                    td.setRotation(0);
                    td.setTextDirection(2);
                }
            }
        }
        if (axis.displayUnit != 0) {
            final DisplayUnitHost unitHost = host.getDisplayUnits();
            int unit;
            // H of 10, and values above 11, map to 0. Only -11 reads its value from axis.customUnit.
            switch (axis.displayUnit) {
                case 1: unit = -2; break;
                case 2: unit = -3; break;
                case 3: unit = -4; break;
                case 4: unit = -5; break;
                case 5: unit = -6; break;
                case 6: unit = -7; break;
                case 7: unit = -8; break;
                case 8: unit = -9; break;
                case 9: unit = -12; break;
                case 11: unit = -11; break;
                default: unit = 0; break;
            }
            unitHost.setUnit(unit);
            // The custom value is copied only after the host reports -11.
            if (host.getDisplayUnits().getUnit() == -11) {
                host.getDisplayUnits().setCustomUnit(axis.customUnit);
            }
            if (axis.showUnitLabel) {
                host.getDisplayUnits().setLabelShown(true);
                final DisplayUnitLabel unitLabel = axis.getUnitLabel();
                final DisplayUnitHost unitHost2 = host.getDisplayUnits();
                this.applySeriesFormat(unitLabel, unitHost2.getLabelBox());
                unitHost2.setHAlign(Units.textAlignment(unitLabel.hAlign));
                unitHost2.setVAlign(Units.textAlignment(unitLabel.vAlign));
                unitHost2.setRotation(unitLabel.rotation);
                unitHost2.setWrap(unitLabel.wrap);
                unitHost2.setTextDirection(unitLabel.textDirection);
                unitHost2.setVerticalText(unitLabel.verticalText);
                if (unitLabel.verticalText) {
                    unitHost2.setRotation(0);
                    unitHost2.setTextDirection(2);
                }
                // Empty label text keeps the host's default text.
                if (unitLabel.text != null && !"".equals(unitLabel.text)) {
                    unitHost2.setText(unitLabel.text);
                }
                if (unitLabel.absolutePosition) {
                    unitHost2.getLabelBox().setUserSet(true);
                    unitHost2.getLabelBox().setLeft(unitLabel.x);
                    unitHost2.getLabelBox().setTop(unitLabel.y);
                    unitHost2.getLabelBox().setWidth(unitLabel.width);
                    unitHost2.getLabelBox().setHeight(unitLabel.height);
                }
                else if (unitLabel.relativePosition) {
                    unitHost2.getLabelBox().setUserSet(false);
                    unitHost2.getLabelBox().setLeft(unitLabel.relLeft);
                    unitHost2.getLabelBox().setTop(unitLabel.relTop);
                }
            }
            else {
                host.getDisplayUnits().setLabelShown(false);
            }
        }
        if (axis.fill != null) {
            this.applyFill(axis.getFill(), host.getFill());
        }
        // Must stay last. For a modern date axis whose categories do not count as numeric, the
        // base unit and its scale are replaced with the major and minor units in whole days.
        if (this.modernMode && axis.axisType == 0 && catItems != null && "dateAx".equals(axis.tag) && !this.isLabelLayoutNeeded(axis, catItems)) {
            if (!axis.majorUnitAuto) {
                host.setBaseUnit((int)ByteUtil2.toWholeDays(axis.majorUnit));
            }
            if (!axis.minorUnitAuto) {
                host.setBaseUnitScale((int)ByteUtil2.toWholeDays(axis.minorUnit));
            }
        }
    }
    
    /**
     * Writes citem's numeric value into result[0] and reports whether it counts as a value. Type 3,
     * and blank types 1 or 4, give 0 and false. Types 2, 5, 6 and unknown types give 0 and true. For type 0 a
     * failed parse also gives 0 and true, while for types 1 and 4 a parse exception is not caught.
     */
    public static boolean parseValue(final ChartPointValue citem, final double[] result) {
        switch (citem.type) {
            case 0: {
                try {
                    result[0] = ByteUtil2.toDouble(citem.value);
                }
                catch (Exception e) {
                    result[0] = 0.0;
                }
                return true;
            }
            case 1:
            case 4: {
                if (!"".equals(citem.getText())) {
                    result[0] = ByteUtil2.toDouble(citem.value);
                    return true;
                }
                result[0] = 0.0;
                return false;
            }
            case 2:
            case 5:
            case 6: {
                result[0] = 0.0;
                return true;
            }
            case 3: {
                result[0] = 0.0;
                return false;
            }
            default: {
                result[0] = 0.0;
                return true;
            }
        }
    }
    
    public final void applyAxisInternal(final ChartContext axis, final EditableList catItems, final boolean isSequential) {
        // A secondary axis uses secondaryCount unless the axes are shared.
        final int pointCount = (!axis.primary && !isSequential) ? this.secondaryCount : this.primaryCount;
        if (!this.isLabelLayoutNeeded(axis, catItems)) {
            return;
        }
        int k = 0;
        // Example: categories H (hidden), A, B with pointCount 3 become A, B, H; with pointCount
        // 2, B at index 2 stays, giving A, H, B.
        while (k < ((ItemListBase)catItems).size()) {
            if (!catItems.getItem(k).isHidden()) {
                ++k;
                continue;
            }
            for (int k2 = k + 1; k2 < ((ItemListBase)catItems).size(); ++k2) {
                final ListItem scat = catItems.getItem(k2);
                if (!scat.isHidden() && k2 < pointCount) {
                    catItems.removeItem(k2);
                    catItems.insertItem(k, scat);
                    ++k;
                }
            }
            break;
        }
    }
    
    /**
     * True when subscript or superscript comes with a non-zero getBaselineOffset(), or getCaps() is
     * non-zero, or isKerning() holds.
     */
    public final boolean hasCustomFormat(final FontState fs) {
        return ((fs.isSubscript() || fs.isSuperscript()) && fs.getBaselineOffset() != 0.0) || fs.getCaps() != 0 || fs.isKerning();
    }
    
    /**
     * Null or an empty String counts as empty; values of any other type, numbers included, never
     * do.
     */
    public final boolean isEmptyValue(final ChartPointValue citem) {
        final Object value = citem.value;
        if (value == null) {
            return true;
        }
        return value instanceof String && "".equals((String)value);
    }
    
    /**
     * True when every ChartPointValue from column k on is empty, on level index and every deeper level. A k
     * past a level's end counts as empty.
     */
    public final boolean isRangeEmpty(final ArrayList[] catArr, final int index, final int k) {
        for (int j = index; j >= index && j < catArr.length; ++j) {
            final ArrayList cirefs = catArr[j];
            for (int i = k; i < cirefs.size(); ++i) {
                if (!this.isEmptyValue((ChartPointValue)cirefs.get(i))) {
                    return false;
                }
            }
        }
        return true;
    }
    
    public final Color2 toOpaque(final Color2 color) {
        // Alpha is forced to 255, while the red, green and blue channels are kept.
        return Color2.fromArgb(255, color.getRed() & 0xFF, color.getGreen() & 0xFF, color.getBlue() & 0xFF);
    }
    
    public final Color2 withAlpha(final Color2 col, final int alpha) {
        // alpha is a percent: 50 gives 127 through integer division, and 100 gives 255.
        return Color2.withAlpha(alpha * 255 / 100, col);
    }
    
    /**
     * Counts leaf categories. As soon as an item without children is met, the whole level's size
     * is returned. Example: two top items with 3 and 2 children give 5.
     */
    public final int countPoints(final EditableList scat) {
        int count = 0;
        for (int i = 0; i < ((ItemListBase)scat).size(); ++i) {
            final ListItem si = scat.getItem(i);
            if (si != null) {
                if (((ItemListBase)si.getChildren()).size() == 0) {
                    return ((ItemListBase)scat).size();
                }
                count = this.countPoints(si.getChildren()) + count;
            }
        }
        return count;
    }
    
    @Override
    public void finalize() {
        // When the object is finalized, the writer is only marked disposed, and the renderers are
        // not released.
        this.dispose(false);
    }
    
    @Override
    public void close() {
        // close and dispose release both renderers through dispose(true).
        this.dispose(true);
    }

    @Override
    public void dispose() {
        this.dispose(true);
    }
    
    /**
     * True for series types 6 to 11, 24 to 26, 31, 33 and 53 to 55. layoutSeries compares the
     * results for the first primary and first secondary series.
     */
    public final boolean isAxisType(final int seriesCls) {
        switch (seriesCls) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 24:
            case 25:
            case 26:
            case 31:
            case 33:
            case 53:
            case 54:
            case 55: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
