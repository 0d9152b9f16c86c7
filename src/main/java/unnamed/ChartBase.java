/*
 * Holds the whole state of one chart on a sheet: its type number, geometry options, a byte of flag
 * bits, the axis contexts, the series table and parts such as legend, plot area and title that are
 * created on first use. The constructors wire every sub-object to this chart. The type-taking
 * constructor and setChartType call applyChartType, which resets type-dependent defaults and
 * rebuilds the renderer's type groups, after which setChartType rebinds each series to those
 * groups. collectFonts assigns chart fonts indices in the workbook font table and must run as one
 * pass, because positionLabel reads tempRanges, which exists only during that pass.
 * applyChartSettings and layout bind those indices back after loading; draw, render, buildChart
 * and toMetafile hand the chart to ChartWriter or the layout painter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ChartBase {
    /**
     * The chart title box, created hidden-bordered with fill type 1 by getAxisModel, which
     * getTitleItem also returns; applyChartType may hide it.
     */
    public TextBox xAxis;
    /**
     * The axis context built with axis index 2, created on first call of getSecondarySeries and
     * skipped by collectFonts, refreshRanges and layoutSeries while still null.
     */
    public ChartContext thirdSeries;
    public Frame plotArea;
    public Legend legend;
    public boolean legendVisible;
    /**
     * Created by getStockOptions only for types Flags.isOhlc accepts, but by getStockSettings for
     * any type, so getStockOptions can return an instance made earlier for another type.
     */
    public StockOptions stockOptions;
    /**
     * applyChartType makes a fresh instance for OHLC types that are not volume types, replacing
     * any earlier one; getTooltipOptions creates it only for OHLC types and getTooltipSettings for
     * any type.
     */
    public Overlay tooltipOptions;
    public Overlay labelOptions;
    public boolean isLinked;
    /**
     * Ranges whose lastIndex records the font-table index given to their font; kept across
     * collectFonts passes, so fonts with an equal range can reuse an index found in an earlier
     * pass.
     */
    public ArrayList dataRanges;
    /**
     * Fonts placed during the current collectFonts pass; collectFonts sets a new list at its start
     * and null at its end, and positionLabel iterates it, so positionLabel needs a running pass
     * for fonts that are not range-bound.
     */
    public ArrayList tempRanges;
    /**
     * Created by getRenderSettings with mode 0 and disabled; later calls return the same instance
     * unchanged.
     */
    public CellLinks trendLine;
    public int selectedIndex;
    public ArrayList seriesList;
    public AxisModel axisModel;
    /**
     * The pivot table reference read by addLabelsToTable, in the form "[book]sheet!name" where the
     * bracket and sheet parts are optional; hasFormula reports whether it is non-empty.
     */
    public String formulaText;
    public DataTable dataTable;
    /**
     * Created by getSeriesHolder on first use; accept visits it as section 4 and collectFonts ends
     * by calling its applyFonts.
     */
    public ShapeCollection seriesHolder;
    public MediaPayload dataSource = null;
    public ArrayList dataColumns = null;
    /**
     * Filled by loadPages together with pageBytesAlt; applyChartType loads its templates only
     * while this is null, so a chart that already holds page data keeps it.
     */
    public byte[] pageBytes = null;
    public byte[] pageBytesAlt = null;
    public String sheetName = null;
    public String fileName = null;
    public int sheetIndex = -1;
    public int startRow = 0;
    public int startColumn = 0;
    public boolean hasHeader = false;
    public boolean hasData = false;
    public String title = null;
    public int labelIndex = -1;
    // Bit 0x02: right angle axes, bit 0x04: inverted option flag.
    public byte flags = 2;
    public int rowOffset = 0;
    public boolean isDirty = false;
    public boolean autoRange = true;
    public int seriesCount = 0;
    /**
     * Read by applyChartType, setChartType, setRotation, setOverlap and the OHLC checks;
     * setChartType returns early when the new value equals this one.
     */
    public int chartType = 14;
    public boolean showLabels = true;
    public boolean showGridLines = true;
    /**
     * setGapWidth accepts 0 through 500 and throws for anything else.
     */
    public int gapWidth = 150;
    /**
     * Set by the first unforced runLayoutPass, after which later unforced passes do nothing.
     */
    public boolean subsetDone = false;
    /**
     * setOverlap allows 0..44 for types 9, 10 and 11 and 0..360 for every other type;
     * applyChartType sets it to 0 for types 45, 48, 71 and 72.
     */
    public int overlap = 20;
    /**
     * Written by setRotation (not rotation), which range-checks it by chart type; applyChartType
     * sets 90 for types 71 and 72.
     */
    public int angle = 15;
    public boolean showValues = true;
    public boolean showMarkers = true;
    public int transparency = 100;
    /**
     * setPerspective accepts 0 through 100 and throws BiffException otherwise.
     */
    public short perspective = 15;
    public int depth = 100;
    public boolean use3D = false;
    public boolean rightAngle = false;
    public double scaleX = 1.0;
    public double scaleY = 1.0;
    public int rotation = 0;
    public boolean roundedCorners = false;
    /**
     * getFont falls back to the workbook settings' options while this is null.
     */
    public ThemeProvider font = null;
    public ColorScheme colorScheme = null;
    public double minValue = 0.0;
    public double maxValue = 0.0;
    public Workbook2 pluginModel;
    public WorkbookSheet context;
    /**
     * Computed once in each constructor from the workbook settings; a later change in those
     * settings does not update it.
     */
    public boolean isNotSubsetted;
    /**
     * Its pixel width and height size the image drawn for formats 20 and 22 and the bounds of
     * toMetafile's result.
     */
    public ElementCopy canvas;
    public ChildList seriesTable;
    /**
     * Owns the chart-area font: collectFonts gives it fontIndex and altFontIndex, and
     * applyChartSettings binds fontIndex back to a font object.
     */
    public AxisSettings axisSettings;
    public ChartEngine chartEngine;
    public ViewFrame renderSettings;
    /**
     * The four axis contexts are built with (index, flag) pairs (0,true), (1,true), (1,false) and
     * (0,false); setSeries replaces them by axis type.
     */
    public ChartContext primarySeries;
    public ChartContext secondarySeries;
    public ChartContext tertiarySeries;
    public ChartContext quaternarySeries;
    /**
     * The list of chart type groups; setChartType binds series to getGroup(0) and, for types 67
     * and 68, to getGroup(1).
     */
    public PrioritySortedList renderer;
    public short stackValue;
    // 2 renders with the legacy renderer, 1 with the modern one, 0 as the workbook says
    public int renderMode;
    // a fixed size of the rendered chart replaces the canvas size
    public boolean fixedWidth;
    public int customWidth;
    public boolean fixedHeight;
    public int customHeight;
    public boolean showDataTable;
    // the built-in chart style number; 0 for none
    public int chartStyle = 2;
    /** 3-D view: height of the plot as a percent of its width, and whether the height is automatic. */
    public int heightPercent = 100;
    public boolean autoScaling = true;
    /** How empty cells are plotted: 0 gap, 1 zero, 2 span; -1 unset (the renderer spans). */
    public int displayBlanksAs = -1;
    /** The floor of a 3-D chart; null until formatted. */
    public BaseItem floor;
    /** The chart style part (newer charts): default formats per element kind. */
    public ChartStyles styles;
    /** Set while the chart is drawn for printing, and its preview; each is consumed by one build. */
    public boolean printing;
    public boolean printPreview;

    /**
     * Wires all sub-objects to this chart without applying type defaults; the renderer starts
     * empty here, unlike the type-taking constructor, whose applyChartType call adds a group.
     */
    public ChartBase(WorkbookSheet context) {
        Workbook2 workbook = this.pluginModel = context.workbook;
        this.context = context;
        this.isNotSubsetted = !workbook.workbookSettings.isSubsetted();
        this.canvas = new ElementCopy(context.getDrawings(), this);
        this.seriesTable = new ChildList(this);
        this.axisSettings = new AxisSettings(this);
        this.chartEngine = new ChartEngine(this);
        this.renderSettings = new ViewFrame(this);
        this.primarySeries = new ChartContext(0, true, this);
        this.secondarySeries = new ChartContext(1, true, this);
        this.tertiarySeries = new ChartContext(1, false, this);
        this.quaternarySeries = new ChartContext(0, false, this);
        this.renderer = new PrioritySortedList(this);
    }

    /**
     * Returns the single CellLinks instance, created disabled with mode 0 on the first call.
     */
    public CellLinks getRenderSettings() {
        if(trendLine == null) {
            CellLinks links = new CellLinks(this.context, this);
            trendLine = links;
            links.mode = 0;
            links.enabled = false;
        }
        return trendLine;
    }

    /**
     * Resets type-dependent options for the current chartType and rebuilds the renderer; called by
     * the type-taking constructor and by setChartType, and it only overwrites values, so options
     * set by an earlier type remain unless the new type resets them.
     */
    public void applyChartType() {
        // For sheet type 2 bit 0x04 is set, which setOptionFlag reads as the option being off;
        // nothing here clears the bit for other sheet types.
        if(this.context.sheetType == 2) {
            this.flags = (byte) (this.flags | 4);
        }

        // Frameless types lose their border and get fill type 1; otherwise OHLC types without
        // volume get a new tooltipOptions.
        if(Flags.isFramelessType(this.chartType)) {
            this.renderSettings.getSizeModel().setVisible(false);
            this.renderSettings.getBlockState().setFillType(1);
        } else if(Flags.isOhlc(this.chartType) && !Flags.isVolumeType(this.chartType)) {
            this.tooltipOptions = new Overlay(this);
        }

        // Types 3 and 43 only hide values; 45 and 48 also zero the overlap; 69 and 70 only hide
        // values; 71 and 72 also set angle 90, overlap 0 and perspective 0.
        int type = this.chartType;
        if(type != 3 && type != 43) {
            if(type == 45 || type == 48) {
                this.overlap = 0;
                this.showValues = false;
            } else if(type == 69 || type == 70) {
                this.showValues = false;
            } else if(type == 71 || type == 72) {
                this.showValues = false;
                this.angle = 90;
                this.overlap = 0;
                this.perspective = 0;
            }
        } else {
            this.showValues = false;
        }

        // A new group list replaces the old one, so series still holding groups from the previous
        // list must be rebound, which setChartType does after this call.
        PrioritySortedList groups = new PrioritySortedList(this);
        this.renderer = groups;
        int groupType = this.chartType;
        switch(groupType) {
            // Types 65 and 66 become one group of type 37 with high-low lines; 66 adds up-down
            // bars.
            case 65: {
                ChartTypeGroup group = new ChartTypeGroup(groups, 37, false);
                group.setHighLowLines(true);
                this.renderer.addGroup(group);
                break;
            }
            case 66: {
                ChartTypeGroup group = new ChartTypeGroup(groups, 37, false);
                group.setHighLowLines(true);
                group.setUpDownBars(true);
                this.renderer.addGroup(group);
                break;
            }
            // Types 67 and 68 enable the tertiary axis and build two groups: group 0 of type 14,
            // then group 1 of type 37 built with true as third argument; setChartType binds the
            // first series to group 0 and the rest to group 1.
            case 67: {
                this.tertiarySeries.enabled = true;
                ChartTypeGroup volumeGroup = new ChartTypeGroup(groups, 14, false);
                this.renderer.addGroup(volumeGroup);
                ChartTypeGroup group = new ChartTypeGroup(this.renderer, 37, true);
                group.setHighLowLines(true);
                this.renderer.addGroup(group);
                break;
            }
            case 68: {
                this.tertiarySeries.enabled = true;
                ChartTypeGroup volumeGroup = new ChartTypeGroup(groups, 14, false);
                this.renderer.addGroup(volumeGroup);
                ChartTypeGroup group = new ChartTypeGroup(this.renderer, 37, true);
                group.setHighLowLines(true);
                group.setGapWidth(100);
                group.setUpDownBars(true);
                this.renderer.addGroup(group);
                break;
            }
            // Any other type gets one group whose type equals the chart type.
            default: {
                ChartTypeGroup group = new ChartTypeGroup(groups, groupType, false);
                this.renderer.addGroup(group);
                break;
            }
        }

        // Templates are loaded only when no page data exists yet; types 75, 79 and 80 return here,
        // so the closing setHidden call runs only for 73, 74, 76, 77 and 78.
        if(this.pageBytes == null) {
            switch(this.chartType) {
                // Type 73 keeps a gap width of 100 in the first group and sets tick mark mode 2 on
                // the primary and secondary axes, dropping the secondary's number format.
                case 73: {
                    this.loadPages("395.xml", "c_10.xml");
                    this.renderer.getGroup(0).setGapWidth(100);
                    this.primarySeries.setTickMarks(2);
                    ChartContext axis = this.secondarySeries;
                    axis.numberFormat = null;
                    axis.setTickMarks(2);
                    break;
                }
                // Like 73 but with gap width 50, and the plot area gets position 2 and layout mode
                // 1; for example type 74 ends with these values and a hidden title.
                case 74:
                case 76:
                case 77:
                case 78: {
                    this.loadPages("395.xml", "c_10.xml");
                    this.renderer.getGroup(0).setGapWidth(50);
                    this.primarySeries.setTickMarks(2);
                    ChartContext axis = this.secondarySeries;
                    axis.numberFormat = null;
                    axis.setTickMarks(2);
                    this.getPlotArea().setPosition(2);
                    this.getPlotArea().layoutMode = 1;
                    break;
                }
                // Gap width 0 and a hidden title; type 75 also enables the tertiary axis with tick
                // mode 2 and major unit 10 but leaves it invisible, while 79 leaves that axis
                // alone.
                case 75:
                case 79: {
                    this.loadPages("395.xml", "c_10.xml");
                    this.renderer.getGroup(0).setGapWidth(0);
                    this.primarySeries.setTickMarks(2);
                    ChartContext axis = this.secondarySeries;
                    axis.numberFormat = null;
                    axis.setTickMarks(2);
                    this.getAxisModel().setHidden(true);
                    if(this.chartType == 75) {
                        ChartContext tertiary = this.tertiarySeries;
                        tertiary.enabled = true;
                        tertiary.setTickMarks(2);
                        this.tertiarySeries.setMajorUnit(10);
                        this.tertiarySeries.visible = false;
                    }
                    return;
                }
                case 80:
                    this.loadPages("395.xml", "c_10.xml");
                    return;
                default:
                    return;
            }

            this.getAxisModel().setHidden(true);
        }
    }

    /**
     * Rebuilds the series table from the pivot table named by formulaText: series are reused where
     * possible, surplus ones removed and missing ones added, and each gets value, category and
     * name formulas plus cached values computed from the pivot layout. It returns without changes
     * when formulaText is empty, the sheet or pivot table is not found, or the pivot cache has no
     * range.
     */
    public void addLabelsToTable() {
        String formulaText = this.formulaText;
        if(formulaText == null || "".equals(formulaText)) {
            return;
        }

        // A leading bracketed part, as in "[book]sheet!name", is skipped; without a closing
        // bracket the method returns.
        String reference = this.formulaText;
        if(reference.charAt(0) == '[') {
            int closeIndex = reference.lastIndexOf(']');
            if(closeIndex == -1) {
                return;
            }

            reference.substring(1, closeIndex - 2 + 1);
            reference = reference.substring(closeIndex + 1);
        }

        // The text before the last '!' names the sheet, stripped of surrounding quotes when it
        // starts with one; without '!' the chart's own sheet and its name are used, and the rest
        // of the reference is the pivot table's display name.
        int bangIndex = reference.lastIndexOf('!');
        WorkbookSheet sheet = this.context;
        String sheetRef = sheet.name;
        if(bangIndex != -1) {
            String prefix = reference.substring(0, bangIndex + 0);
            sheetRef = prefix.charAt(0) == '\'' ? MathStringHelpers.substringFromEnd(prefix, 2, 1, 1) : prefix;
            sheet = this.pluginModel.findSheetByName(sheetRef);
            if(sheet == null) {
                return;
            }

            reference = reference.substring(bangIndex + 1);
        }

        // The sheet name is re-quoted for use in formulas, doubling embedded quotes, so a'b
        // becomes 'a''b'.
        if(SheetNames.needsQuoting(sheetRef)) {
            sheetRef = MathStringHelpers.newBuilderWithChar('\'').append(StringHelpers.replaceAll(sheetRef, "'", "''")).append('\'').toString();
        }

        // Linear search for the first pivot table on the sheet whose display name compares equal
        // (StringHelpers.compare with true) to the remaining reference; pivotTable is null when
        // the sheet has none or none matches.
        int index = 0;
        PivotTable pivotTable;
        while(true) {
            ItemListBase pivotTables = sheet.pivotTables;
            if(pivotTables == null || index >= pivotTables.size()) {
                pivotTable = null;
                break;
            }

            if(StringHelpers.compare(sheet.pivotTables.get(index).displayName, reference, true) == 0) {
                pivotTable = sheet.pivotTables.get(index);
                break;
            }

            index++;
        }

        if(pivotTable == null) {
            return;
        }

        // The table layout is created on first use and cached on the pivot table, so later calls
        // reuse it.
        if(pivotTable.tableLayout == null) {
            pivotTable.tableLayout = new TableLayout(pivotTable);
        }

        TableLayout layout = pivotTable.tableLayout;
        if(layout.pivot.cache.getRange() == null) {
            return;
        }

        // The layout is recomputed before any area is read, since the areas below depend on it.
        EvalContext evalContext = layout.newEvalContext();
        layout.refresh(evalContext);
        // Each case leaves this block with break rather than return, so evalContext.release after
        // the block runs for all of them.
        build: {
            // With no row or no column fields: no data fields clears the series table; no fields
            // on both axes gives one total series; no row fields gives one series over the column
            // items. Column fields without row fields fall through to the per-row case below.
            if(layout.rowFieldCount == 0 || layout.columnFieldCount == 0) {
                if(layout.dataFieldCount == 0) {
                    this.seriesTable.items.clear();
                    break build;
                }

                // Only the first series is kept; it plots the whole data area and is named
                // "Total".
                if(layout.rowFieldCount == 0 && layout.columnFieldCount == 0) {
                    if(this.seriesTable.size() > 1) {
                        ItemListBase list = this.seriesTable;
                        int count = list.size() - 1;
                        CoreUtils.removeRange(list.items, 1, count);
                    }

                    CellRange dataArea = layout.pivot.getDataArea();
                    String valuesFormula = layout.formulaRef(true, sheetRef, dataArea.firstColumn, dataArea.firstRow, dataArea.lastColumn, dataArea.lastRow);
                    Series series;
                    if(this.seriesTable.size() < 1) {
                        this.seriesTable.addSeries(valuesFormula, true);
                        series = this.seriesTable.getSeries(0);
                    } else {
                        series = this.seriesTable.getSeries(0);
                        series.setValueFormula(valuesFormula);
                    }

                    // Categories are the column just left of the data area over the same rows, so
                    // data in columns 5..5, rows 3..10, gives labels in column 4, rows 3..10.
                    int labelColumn = dataArea.firstColumn - 1;
                    series.setCategoryFormula(layout.formulaRef(true, sheetRef, labelColumn, dataArea.firstRow, labelColumn, dataArea.lastRow));
                    series.setFormulaText("Total");
                    break build;
                }

                // Again one series named "Total", but its categories are the column-area rows
                // above the data columns and its cached values are computed per column item.
                if(layout.rowFieldCount == 0) {
                    if(this.seriesTable.size() > 1) {
                        ItemListBase list = this.seriesTable;
                        int count = list.size() - 1;
                        CoreUtils.removeRange(list.items, 1, count);
                    }

                    CellRange dataArea = layout.pivot.getDataArea();
                    CellRange columnArea = layout.pivot.getColumnArea();
                    String valuesFormula = layout.formulaRef(true, sheetRef, dataArea.firstColumn, dataArea.firstRow, dataArea.lastColumn, dataArea.lastRow);
                    Series series;
                    if(this.seriesTable.size() < 1) {
                        this.seriesTable.addSeries(valuesFormula, true);
                        series = this.seriesTable.getSeries(0);
                    } else {
                        series = this.seriesTable.getSeries(0);
                        series.setValueFormula(valuesFormula);
                    }

                    series.setCategoryFormula(layout.formulaRef(true, sheetRef, dataArea.firstColumn, columnArea.firstRow, dataArea.lastColumn, columnArea.lastRow));
                    series.setFormulaText("Total");
                    // rowLabels fills captions[0] through this one-element array while returning
                    // the title's cached values.
                    String[] captions = {null};
                    series.titleRef.cachedValues = layout.rowLabels(captions);
                    String caption = captions[0];
                    series.titleRef.text = caption;
                    ArrayList values = new ArrayList<>();
                    // Only leaf column items are evaluated: those whose depth equals the column
                    // field count and whose type is neither 13 nor 14; each gives one cached
                    // value, in column order.
                    for(int itemIndex = 0; itemIndex < layout.columnSpans.size(); itemIndex++) {
                        SpanInfo item = (SpanInfo) layout.columnSpans.get(itemIndex);
                        int type = item.type;
                        if(type != 14 && item.depth == layout.columnFieldCount && type != 13) {
                            PivotFieldRef field = layout.dataFieldFor(item, null);
                            // The value formula's text is filled from the data field name only
                            // when it is still null or empty, so an existing name wins.
                            if(field != null && ("".equals(series.valueFormula.text) || series.valueFormula.text == null)) {
                                series.valueFormula.text = field.getName();
                            }

                            ArrayList items = layout.matchRows(layout.filteredRows, item, layout.dataAxis == 2, layout.pivot.rangeHelper.columnFields);
                            if(field != null) {
                                values.add(layout.displayValue(layout.evaluate(items, true, field, 0, null, item, evalContext)));
                                values.size();
                            }
                        }
                    }

                    series.valueFormula.cachedValues = values;
                    break build;
                }
            }

            // General case: one series per visible pivot row, where a row entry counts when its
            // element 2 is above 0 and element 1 is 0.
            CellRange columnArea = layout.pivot.getColumnArea();
            CellRange dataArea = layout.pivot.getDataArea();
            CellRange rowArea = layout.pivot.getRowArea();
            ArrayList rowItems = layout.pivot.rowOffsets;
            new ArrayList<>();
            new ArrayList<>();
            int visibleRows = 0;
            for(int row = 0; row < rowItems.size(); row++) {
                int[] rowItem = (int[]) rowItems.get(row);
                if(rowItem[2] > 0 && rowItem[1] == 0) {
                    visibleRows++;
                }
            }

            // Surplus series are removed from the end until no more series remain than visible
            // rows.
            while(this.seriesTable.size() > visibleRows) {
                ChildList list = this.seriesTable;
                list.removeSeries(list.size() - 1);
            }

            // Existing series are sorted by SortKey once, before new ones are added, and the n-th
            // visible row reuses the n-th sorted series.
            ItemListBase existing = this.seriesTable;
            ArrayList sortKeys = new ArrayList<>();
            for(Iterator iterator = existing.items.iterator(); iterator.hasNext();) {
                Series series = (Series) iterator.next();
                sortKeys.add(new SortKey(series));
                sortKeys.size();
            }

            Collections.sort(sortKeys);
            int seriesIndex = 0;
            // row counts every row entry while seriesIndex counts only visible ones, so with row 1
            // hidden the second series reads data row firstRow + 2, not firstRow + 1.
            for(int row = 0; row < rowItems.size(); row++) {
                ArrayList values = new ArrayList<>();
                int[] rowItem = (int[]) rowItems.get(row);
                SpanInfo item = new SpanInfo(rowItem);
                if(rowItem[2] > 0 && rowItem[1] == 0) {
                    int firstColumn = dataArea.firstColumn;
                    int dataRow = dataArea.firstRow + row;
                    String valuesFormula = layout.formulaRef(true, sheetRef, firstColumn, dataRow, dataArea.lastColumn, dataRow);
                    Series series;
                    // Rows beyond the existing series append a new series; otherwise the sorted
                    // series gets the new value formula and keeps its other settings.
                    if(seriesIndex >= this.seriesTable.size()) {
                        this.seriesTable.addSeries(valuesFormula, true);
                        series = this.seriesTable.getSeries(seriesIndex);
                    } else {
                        series = ((SortKey) sortKeys.get(seriesIndex)).info;
                        series.setValueFormula(valuesFormula);
                    }

                    int categoryColumn;
                    // Categories start at the column area's first column when there are no column
                    // fields or when there is one row field and the first column field has index
                    // -2; otherwise they start one column later, except when the pivot's data
                    // field function is 1.
                    if(layout.columnFieldCount != 0 && (layout.rowFieldCount != 1 || layout.pivot.rangeHelper.columnFields.get(0).index != -2)) {
                        if(layout.columnFieldCount > 0) {
                            PivotFieldRef dataField = layout.pivot.dataFieldRef;
                            if(dataField != null && dataField.function() == 1) {
                                categoryColumn = columnArea.firstColumn;
                            } else {
                                categoryColumn = columnArea.firstColumn + 1;
                            }
                        } else {
                            categoryColumn = columnArea.firstColumn + 1;
                        }
                    } else {
                        categoryColumn = columnArea.firstColumn;
                    }

                    series.setCategoryFormula(layout.formulaRef(true, sheetRef, categoryColumn, columnArea.firstRow, columnArea.lastColumn, columnArea.lastRow));
                    int labelColumn = rowArea.firstColumn;
                    int labelRow = rowArea.firstRow + row;
                    // The series name formula is the row-area cells on this row's sheet row.
                    series.setFormulaText(layout.formulaRef(true, sheetRef, labelColumn, labelRow, rowArea.lastColumn, labelRow));
                    StringBuilder builder = new StringBuilder();
                    // Joins the names of this row's items level by level with " - " between named
                    // levels; an item without a name contributes its field's name when the field
                    // index is below the data field count. For example "East" then an unnamed item
                    // of field "Sum" gives "East - Sum".
                    for(int level = 0; level < item.depth; level++) {
                        int itemIndex = item.items[level];
                        PivotCellEntry pivotItem = layout.pivot.rangeHelper.rowFields.get(level).cells.get(itemIndex);
                        String text;
                        if(pivotItem.getName() != null) {
                            builder.append(CoreUtils.asString(pivotItem.getName()));
                            int depth = item.depth;
                            if(depth <= 0 || level == depth - 1) {
                                continue;
                            }

                            text = " - ";
                        } else {
                            PivotFieldRef field = pivotItem.field;
                            if(field == null) {
                                continue;
                            }

                            int fieldIndex = field.index;
                            if(fieldIndex >= layout.dataFieldCount) {
                                continue;
                            }

                            text = layout.pivot.rangeHelper.fields.get(fieldIndex).getName();
                        }

                        builder.append(text);
                    }

                    series.stringValue = CoreUtils.asString(builder);
                    String[] captions = {null};
                    series.titleRef.cachedValues = layout.rowLabels(captions);
                    String caption = captions[0];
                    series.titleRef.text = caption;
                    // For each leaf column item the data field is chosen with this row's span,
                    // source rows are filtered first by the row item and then by the column item,
                    // and the evaluated display value is cached in column order.
                    if(layout.columnSpans != null) {
                        for(int itemIndex = 0; itemIndex < layout.columnSpans.size(); itemIndex++) {
                            SpanInfo dataItem = (SpanInfo) layout.columnSpans.get(itemIndex);
                            int type = dataItem.type;
                            if(type != 14 && dataItem.depth == layout.columnFieldCount && type != 13) {
                                SpanInfo rowRef = (SpanInfo) layout.rowSpans.get(row);
                                PivotFieldRef field = layout.dataFieldFor(dataItem, rowRef);
                                // An empty value name is filled from the field name or, when that
                                // is empty and the name index is not 0, from the supporting-book
                                // string at that index.
                                if("".equals(series.valueFormula.text) || series.valueFormula.text == null) {
                                    ExternalRef ref;
                                    String name;
                                    if(!"".equals(field.getName())) {
                                        field.getName();
                                        ref = series.valueFormula;
                                        name = field.getName();
                                        ref.text = name;
                                    } else if(field.getNameIndex() != 0) {
                                        ref = series.valueFormula;
                                        name = layout.book.supportingBooks.getString(field.getNameIndex());
                                        ref.text = name;
                                    }
                                }

                                ArrayList items = layout.matchRows(layout.matchRows(layout.filteredRows, rowRef, layout.dataAxis == 1, layout.pivot.rangeHelper.rowFields), dataItem, layout.dataAxis == 2, layout.pivot.rangeHelper.columnFields);
                                if(field != null) {
                                    values.add(layout.displayValue(layout.evaluate(items, true, field, row, rowRef, dataItem, evalContext)));
                                    values.size();
                                }
                            }
                        }
                    }

                    series.valueFormula.cachedValues = values;
                    seriesIndex++;
                }
            }
        }

        evalContext.release();
    }

    // The value is stored inverted in bit 0x04 of the flags.
    public void setOptionFlag(boolean enabled) {
        // The bit is cleared first and set again only for false, so flags 6 with true becomes 2
        // and with false stays 6; bit 0x02 is kept either way.
        byte cleared = this.flags = (byte) (this.flags & 0xff & 0xfb);
        if(!enabled) {
            this.flags = (byte) (cleared & 0xff | 4);
        }
    }

    /**
     * Builds a chart of the given type: the frame gets a gray border of weight 0 and a light gray
     * fill unless Flags reports a frameless type, the secondary axis shows major gridlines, the
     * two axes built with false get position 1, and applyChartType then sets type defaults and
     * groups.
     */
    public ChartBase(WorkbookSheet context, int chartType) {
        Workbook2 workbook = this.pluginModel = context.workbook;
        this.context = context;
        this.isNotSubsetted = !workbook.workbookSettings.isSubsetted();
        this.canvas = new ElementCopy(context.getDrawings(), this);
        this.seriesTable = new ChildList(this);
        this.axisSettings = new AxisSettings(this);
        this.chartEngine = new ChartEngine(this);
        ViewFrame frame = new ViewFrame(this);
        this.renderSettings = frame;
        if(Flags.isFramelessType(frame.chart.chartType)) {
            frame.getSizeModel().setVisible(false);
            frame.getBlockState().setFillType(1);
        } else {
            frame.getSizeModel().setColor(Color2.fromRgb(128, 128, 128));
            frame.getSizeModel().setWeight(0);
            frame.getBlockState().setForegroundColor(Color2.fromRgb(192, 192, 192));
        }
        this.primarySeries = new ChartContext(0, true, this);
        (this.secondarySeries = new ChartContext(1, true, this)).getMajorGridlines().setVisible(true);
        this.tertiarySeries = new ChartContext(1, false, this);
        ChartContext quaternary = this.quaternarySeries = new ChartContext(0, false, this);
        this.tertiarySeries.position = 1;
        quaternary.position = 1;
        this.chartType = chartType;
        this.applyChartType();
    }

    /**
     * Same wiring as the sheet constructor, but the canvas is bound to the given shape collection
     * instead of the sheet's drawings.
     */
    public ChartBase(WorkbookSheet context, ShapeCollection seriesHolder) {
        Workbook2 workbook = this.pluginModel = context.workbook;
        this.context = context;
        this.isNotSubsetted = !workbook.workbookSettings.isSubsetted();
        this.canvas = new ElementCopy(seriesHolder, this);
        this.seriesTable = new ChildList(this);
        this.axisSettings = new AxisSettings(this);
        this.chartEngine = new ChartEngine(this);
        this.renderSettings = new ViewFrame(this);
        this.primarySeries = new ChartContext(0, true, this);
        this.secondarySeries = new ChartContext(1, true, this);
        this.tertiarySeries = new ChartContext(1, false, this);
        this.quaternarySeries = new ChartContext(0, false, this);
        this.renderer = new PrioritySortedList(this);
    }

    public Legend getLegend() {
        if(this.legend == null) {
            this.legend = new Legend(this);
        }

        return this.legend;
    }

    public StockOptions getStockOptions() {
        // For non-OHLC types this returns null unless getStockSettings created the options
        // earlier.
        if(Flags.isOhlc(this.chartType) && this.stockOptions == null) {
            this.stockOptions = new StockOptions(this);
        }

        return this.stockOptions;
    }

    public boolean isOhlcChart() {
        return Flags.isOhlc(this.chartType);
    }

    public Frame getPlotArea() {
        if(this.plotArea == null) {
            this.plotArea = new Frame(this);
        }

        return this.plotArea;
    }

    public boolean hasRightAngle() {
        boolean var1;
        // Tests bit 0x02 of flags, the bit setRightAngle writes and plotVisibleOnly also reads.
        if((this.flags & 255 & 2) != 0) {
            var1 = true;
        } else {
            var1 = false;
        }

        return var1;
    }

    public ChartContext getSecondarySeries() {
        // Despite its name this returns thirdSeries, created with axis index 2 on the first call.
        if(this.thirdSeries == null) {
            this.thirdSeries = new ChartContext(2, true, this);
        }

        return this.thirdSeries;
    }

    public ShapeCollection getSeriesHolder() {
        if(this.seriesHolder == null) {
            Workbook2 var1 = this.pluginModel;
            // Created with the workbook's drawing group and -1 as last argument; later calls
            // return the same collection.
            this.seriesHolder = new ShapeCollection(var1, this.context, var1.getDrawingGroup(), this, -1);
        }

        return this.seriesHolder;
    }

    public TextBox getAxisModel() {
        if(this.xAxis == null) {
            (this.xAxis = new TextBox(this)).getSizeModel().setVisible(false);
            this.xAxis.getBlockState().setFillType(1);
        }

        return this.xAxis;
    }

    public Overlay getTooltipOptions() {
        if(Flags.isOhlc(this.chartType) && this.tooltipOptions == null) {
            this.tooltipOptions = new Overlay(this);
        }

        return this.tooltipOptions;
    }

    public boolean hasFormula() {
        String var2 = this.formulaText;
        boolean var1;
        if(var2 != null && !"".equals(var2)) {
            var1 = true;
        } else {
            var1 = false;
        }

        return var1;
    }

    public void setRotation(int var1) {
        int var2 = this.chartType;
        // Types 9, 10 and 11 accept 0..44 and others -90..90, so 45 throws for type 9 but is
        // accepted for any other type.
        if(var2 != 11 && var2 != 9 && var2 != 10) {
            if(var1 < -90 || var1 > 90) {
                throw new IllegalArgumentException();
            }
        } else if(var1 < 0 || var1 > 44) {
            throw new IllegalArgumentException();
        }

        this.angle = var1;
    }

    public void setGapWidth(int var1) {
        if(var1 >= 0 && var1 <= 500) {
            this.gapWidth = var1;
        } else {
            throw new IllegalArgumentException("The GapWidth should be degree 0 to 500.");
        }
    }

    public void setPerspective(short var1) {
        if(var1 >= 0 && var1 <= 100) {
            this.perspective = var1;
        } else {
            throw new BiffException(0, "The perspective must be between 0 and 100.");
        }
    }

    /**
     * Bit 0x02 of the sheet properties: only the cells left visible on the sheet are plotted.
     */
    public boolean plotVisibleOnly() {
        // Shares bit 0x02 with hasRightAngle, so both report the same value for any flags byte.
        return (this.flags & 2) != 0;
    }

    public WorkbookSheet getContext() {
        return this.context;
    }

    public void setRightAngle(boolean var1) {
        // Sets or clears only bit 0x02; -3 is the mask 0xFD, so flags 6 becomes 4 when cleared and
        // 4 becomes 6 when set.
        byte var10000 = this.flags;
        byte var2;
        if(var1) {
            var2 = (byte)(var10000 | 2);
        } else {
            var2 = (byte)(var10000 & -3);
        }

        this.flags = var2;
    }

    public void setOverlap(int var1) {
        int var2 = this.chartType;
        if(var2 != 11 && var2 != 9 && var2 != 10) {
            if(var1 < 0 || var1 > 360) {
                throw new IllegalArgumentException();
            }
        } else if(var1 < 0 || var1 > 44) {
            throw new IllegalArgumentException();
        }

        this.overlap = var1;
    }

    public StockOptions getStockSettings() {
        if(this.stockOptions == null) {
            this.stockOptions = new StockOptions(this);
        }

        return this.stockOptions;
    }

    public Overlay getTooltipSettings() {
        if(this.tooltipOptions == null) {
            this.tooltipOptions = new Overlay(this);
        }

        return this.tooltipOptions;
    }

    /**
     * True for types 73 through 80, the same set applyChartType loads templates for.
     */
    public boolean isCategoryChart() {
        int var1 = this.chartType;
        switch(var1) {
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
                return true;
            default:
                return false;
        }
    }

    public ArrayList getDataRanges() {
        if(this.dataRanges == null) {
            this.dataRanges = new ArrayList();
        }

        return this.dataRanges;
    }

    public ColorScheme getColorScheme() {
        if(this.colorScheme == null) {
            this.colorScheme = new ColorScheme();
        }

        return this.colorScheme;
    }

    public DataTable getDataTable() {
        if(this.dataTable == null) {
            this.dataTable = new DataTable(this);
        }

        return this.dataTable;
    }

    /**
     * Changes the chart type, rebuilds type defaults and groups, and rebinds every series to the
     * new renderer's groups; the stock types 65 to 68 also require an exact series count. Setting
     * the current type again does nothing.
     */
    public void setChartType(int var1) {
        if(this.chartType == var1) {
            return;
        }

        this.chartType = var1;
        // The plot area's legend entry list is dropped so it no longer reflects the old type's
        // entries.
        Frame var5 = this.plotArea;
        if(var5 != null && var5.entryList != null) {
            var5.entryList = null;
        }

        // applyChartType runs before the series-count checks, so when a check throws, chartType
        // and the renderer are already changed.
        this.applyChartType();
        Series ah;
        switch(this.chartType) {
            // Type 65 needs three series (high, low, close): all lose their area, all use group 0,
            // and the close series gets text style 4 with default colors.
            case 65:
                if(this.seriesTable.size() != 3) {
                    throw new BiffException(0, "To creat this stock chart,arrange the data on the your in this order:high price,low price,closing price");
                }

                for(int var2 = 0; var2 < 3; ++var2) {
                    this.seriesTable.getSeries(var2).getAreaFormat().setVisible(false);
                    this.seriesTable.getSeries(var2).chartTypeGroup = this.renderer.getGroup(0);
                }

                this.seriesTable.getSeries(2).getTextFormat().setStyle(4);
                this.seriesTable.getSeries(2).getTextFormat().setForegroundColor(Color2.defaultColor());
                ah = this.seriesTable.getSeries(2);
                break;
            // Type 66 needs four series (open, high, low, close), all with hidden areas in group
            // 0; no text format changes are made.
            case 66:
                if(this.seriesTable.size() != 4) {
                    throw new BiffException(0, "To creat this stock chart,arrange the data on the your in this order:opening price,high price,low price,closing price");
                }

                for(int var2 = 0; var2 < 4; ++var2) {
                    this.seriesTable.getSeries(var2).getAreaFormat().setVisible(false);
                    this.seriesTable.getSeries(var2).chartTypeGroup = this.renderer.getGroup(0);
                }
                return;
            // Type 67 needs four series: the volume series stays in group 0 with its area, and the
            // other three use group 1 with hidden areas; the last series gets the same text
            // styling as in type 65.
            case 67:
                if(this.seriesTable.size() != 4) {
                    throw new BiffException(0, "To creat this stock chart,arrange the data on the your in this order:volumn traded,high price,low price,closing price");
                }

                this.seriesTable.getSeries(0).chartTypeGroup = this.renderer.getGroup(0);

                for(int var2 = 1; var2 < 4; ++var2) {
                    this.seriesTable.getSeries(var2).getAreaFormat().setVisible(false);
                    this.seriesTable.getSeries(var2).chartTypeGroup = this.renderer.getGroup(1);
                }

                this.seriesTable.getSeries(3).getTextFormat().setStyle(4);
                this.seriesTable.getSeries(3).getTextFormat().setForegroundColor(Color2.defaultColor());
                ah = this.seriesTable.getSeries(3);
                break;
            // Type 68 needs five series: volume in group 0, the four price series in group 1 with
            // hidden areas.
            case 68:
                if(this.seriesTable.size() != 5) {
                    throw new BiffException(0, "To creat this stock chart,arrange the data on the your in this order:volumn traded,opening price,high price,low price,closing price");
                }

                this.seriesTable.getSeries(0).chartTypeGroup = this.renderer.getGroup(0);

                for(int var2 = 1; var2 < 5; ++var2) {
                    this.seriesTable.getSeries(var2).getAreaFormat().setVisible(false);
                    this.seriesTable.getSeries(var2).chartTypeGroup = this.renderer.getGroup(1);
                }
                return;
            default:
                // Other types bind all series to group 0 and drop their category caches.
                for(Series series : (Iterable<Series>) this.seriesTable) {
                    series.chartTypeGroup = this.renderer.getGroup(0);
                    series.categoryCache = null;
                }
                return;
        }

        // Only types 65 and 67 reach this line, giving their last series a default background
        // color.
        ah.getTextFormat().setBackgroundColor(Color2.defaultColor());
    }

    /**
     * Renders the chart with the default style into a picture, or returns null when ChartWriter
     * says it cannot be rendered; the writer is disposed even when rendering throws.
     */
    public RenderedChart buildChart() {
        Attributes var2 = new Attributes();
        ChartStyle var3 = ChartStyle.DEFAULT;
        ChartWriter var1 = new ChartWriter(var2);

        try {
            return var1.isRenderable(this) ? var1.renderToImage(this, null, ChartStyle.DEFAULT).toPicture() : null;
        } finally {
            var1.dispose(true);
        }
    }

    /**
     * Lays the chart out without producing an image; draw uses the result for formats 20 and 22.
     */
    public RenderGroup getLayoutInfo() {
        ChartWriter var2 = new ChartWriter(null);

        try {
            return var2.renderChartImage(this);
        } finally {
            var2.dispose(true);
        }
    }

    /**
     * Re-parses stored formulas after loading: axis label formulas where a label format is set and
     * labels are not automatic, then the linked, uncached data label formulas of each point and
     * each series.
     */
    public void refreshRanges() {
        AxisConfig var4 = this.primarySeries.config;
        String var1;
        if(var4 != null) {
            var1 = var4.labelFormat;
            if(var1 != null && !var4.autoLabels) {
                var4.labelIndent = this.pluginModel.parseFormula(var1);
            }
        }

        var4 = this.secondarySeries.config;
        if(var4 != null) {
            var1 = var4.labelFormat;
            if(var1 != null && !var4.autoLabels) {
                var4.labelIndent = this.pluginModel.parseFormula(var1);
            }
        }

        var4 = this.tertiarySeries.config;
        if(var4 != null) {
            var1 = var4.labelFormat;
            if(var1 != null && !var4.autoLabels) {
                var4.labelIndent = this.pluginModel.parseFormula(var1);
            }
        }

        // thirdSeries is checked because it exists only after getSecondarySeries or setSeries
        // created it.
        ChartContext var5 = this.thirdSeries;
        if(var5 != null) {
            var4 = var5.config;
            if(var4 != null) {
                var1 = var4.labelFormat;
                if(var1 != null && !var4.autoLabels) {
                    var4.labelIndent = this.pluginModel.parseFormula(var1);
                }
            }
        }

        var4 = this.quaternarySeries.config;
        if(var4 != null) {
            var1 = var4.labelFormat;
            if(var1 != null && !var4.autoLabels) {
                var4.labelIndent = this.pluginModel.parseFormula(var1);
            }
        }

        for(Series var2 : (Iterable<Series>) this.seriesTable) {
            SortedMarkerList var7 = var2.categoryCache;
            if(var7 != null) {
                for(Marker marker : (ArrayList<Marker>) var7.entries) {
                    CellStyle labels = marker.style;
                    if(labels != null && labels.isLinked()) {
                        CellStyle var3 = marker.style;
                        if(!var3.isCached() && var3.getFormula() != null) {
                            var3.parsedFormula = this.pluginModel.parseFormula(var3.getFormula());
                        }
                    }
                }
            }

            CellStyle var3 = var2.pivotSource;
            if(var3 != null && var3.isLinked() && !var3.isCached() && var3.getFormula() != null) {
                var3.parsedFormula = this.pluginModel.parseFormula(var3.getFormula());
            }
        }
    }

    public void setStackValue(short stackValue) {
        this.stackValue = stackValue;
    }

    public ThemeProvider getFont() {
        ThemeProvider var1 = this.font;
        // Falls back to the workbook-wide options when no chart-specific font is set.
        return var1 == null ? this.context.workbook.workbookSettings.options : var1;
    }

    /**
     * Places an axis context's fonts in order: its config's axis font, its tick label font, then
     * its title; each placed index is stored back on the owning part. A null context is ignored.
     */
    public void layoutSeries(ChartContext d, StylesTable fonts) {
        if(d == null) {
            return;
        }

        if(d.config != null && d.getConfig().labelFormat != null) {
            this.positionLabel(d.getConfig().getAxis(), fonts);
            d.getConfig().axisIndex = d.getConfig().getAxis().index;
        }

        BaseItem var4 = d.tickLabels;
        if(var4 != null && var4.getTextProperties() != null) {
            this.positionLabel(d.getTickLabels().getFont(), fonts);
            d.getTickLabels().fontIndex = d.getTickLabels().getFont().index;
        }

        this.layoutAxis(d.title, fonts);
    }

    /**
     * Places a label style's own font, storing its index on the style, then the fonts of its child
     * items, whose indices are not stored here.
     */
    public void layoutDataLabels(CellStyle qb1, StylesTable fonts) {
        if(qb1 == null) {
            return;
        }

        FontState uc1 = qb1.font;
        if(uc1 != null) {
            this.positionLabel(uc1, fonts);
            qb1.fontIndex = uc1.index;
        }

        Iterable var3 = qb1.children;
        if(var3 != null) {
            Iterator var5 = var3.iterator();

            while(var5.hasNext()) {
                uc1 = ((ItemNode)var5.next()).font;
                if(uc1 != null) {
                    this.positionLabel(uc1, fonts);
                }
            }
        }

    }

    /**
     * Finds a font-table index for a font: range-bound fonts go to findDataRange; others reuse the
     * index of an equal font already placed in this pass, otherwise the table is scanned for a
     * matching font, and when none matches the font is appended.
     */
    public void positionLabel(FontState uc2, StylesTable fonts) {
        if(uc2.isRangeBound()) {
            this.findDataRange(uc2, fonts);
            return;
        }

        Iterator var4 = this.tempRanges.iterator();
        FontState known;
        do {
            if(!var4.hasNext()) {
                int var3 = -1;
                boolean added = false;
                boolean indexTaken;
                // Each outer round moves on to the next table position, and a match whose index a
                // recorded data range owns is skipped; for example with three fonts and a match at
                // position 1 whose index a range owns, the scan continues at 2 and, finding
                // nothing, appends, giving index 4.
                do {
                    indexTaken = true;
                    boolean[] var10 = {added};
                    ++var3;
                    var10[0] = false;
                    while(true) {
                        if(var3 >= fonts.size()) {
                            // An appended font's index is the table size after the append, so
                            // indices are one-based counts.
                            CoreUtils.addItem(fonts.items, uc2);
                            uc2.index = fonts.size();
                            var10[0] = true;
                            break;
                        }

                        FontState var6 = fonts.get(var3);
                        // Two range-bound fonts sharing the same range object are never taken as a
                        // match here.
                        if((!uc2.isRangeBound() || !var6.isRangeBound() || uc2.range != var6.range) && uc2.matches(var6)) {
                            uc2.index = var6.index;
                            break;
                        }

                        ++var3;
                    }

                    added = var10[0];
                    if(added) {
                        break;
                    }

                    // Keep searching when the matched index already belongs to a data range.
                    Iterator var8 = this.dataRanges.iterator();
                    do {
                        if(!var8.hasNext()) {
                            indexTaken = false;
                            break;
                        }
                    } while(((TickRange)var8.next()).lastIndex != uc2.index);
                } while(indexTaken);

                // Recorded so later fonts equal to this one reuse its index without scanning the
                // table.
                CoreUtils.addItem(this.tempRanges, uc2);
                return;
            }

            known = (FontState)var4.next();
        } while(!known.matches(uc2));

        uc2.index = known.index;
    }

    /**
     * The same placement as layoutDataLabels, for the title or an axis title: the own font's index
     * is stored on the part, child fonts are only placed.
     */
    public void layoutAxis(ImageData qj1, StylesTable fonts) {
        if(qj1 == null) {
            return;
        }

        FontState uc1 = qj1.font;
        if(uc1 != null) {
            this.positionLabel(uc1, fonts);
            qj1.fontIndex = uc1.index;
        }

        Iterable var3 = qj1.children;
        if(var3 != null) {
            Iterator ci = var3.iterator();

            while(ci.hasNext()) {
                uc1 = ((ItemNode)ci.next()).font;
                if(uc1 != null) {
                    this.positionLabel(uc1, fonts);
                }
            }
        }

    }

    /**
     * One placement pass over all chart fonts, skipped for subsetted workbooks; indices depend on
     * the order of calls below, so reordering them changes which index each font receives.
     */
    public void collectFonts(StylesTable fonts) {
        if(this.pluginModel.workbookSettings.isSubsetted()) {
            return;
        }

        this.tempRanges = new ArrayList<>();
        if(this.dataRanges == null) {
            this.dataRanges = new ArrayList<>();
        }

        int saveFormat = this.pluginModel.workbookSettings.state;
        // In the OOXML format family (1), area fonts are placed only when an explicit font is set.
        if(saveFormat != 1 || this.axisSettings.getFont() != null) {
            FontState areaFont = this.axisSettings.getFont();
            AxisSettings settings;
            // Entered when an area font exists or either area index is still unset; in automatic
            // mode only the unset indices are filled.
            if(areaFont != null || (settings = this.axisSettings).fontIndex == -1 || settings.altFontIndex == -1) {
                AxisSettings current = this.axisSettings;
                if(current.autoFont) {
                    // The main area font gets range kind 0 and is placed by range.
                    if(current.fontIndex == -1) {
                        FontState created = current.getOrCreateFont();
                        created.range.kind = 0;
                        this.findDataRange(created, fonts);
                        this.axisSettings.fontIndex = created.index;
                    }

                    AxisSettings again = this.axisSettings;
                    // The alternate index goes to a copy of the area font with a new range copied
                    // from the original but of kind 1, so the two fonts never share a data range.
                    if(again.altFontIndex == -1) {
                        FontState created = again.getOrCreateFont();
                        TickRange range = new TickRange(this, 0, false);
                        range.copyFrom(created.range);
                        range.kind = 1;
                        FontState copy = new FontState(this.pluginModel, range, true);
                        copy.copyFrom(created, null);
                        copy.range = range;
                        this.findDataRange(copy, fonts);
                        this.axisSettings.altFontIndex = copy.index;
                    }
                } else if(areaFont != null) {
                    this.positionLabel(areaFont, fonts);
                    this.axisSettings.fontIndex = areaFont.index;
                }
            }
        }

        // The legend font is placed only while the legend is visible and has one.
        if(this.legendVisible) {
            Legend legend = this.legend;
            if(legend != null && legend.getAxisRef() != null) {
                this.positionLabel(this.legend.getAxisRef(), fonts);
            }
        }

        this.layoutAxis(this.xAxis, fonts);
        BaseItem plot = this.plotArea;
        if(plot != null) {
            FontState plotFont = plot.font;
            if(plotFont != null) {
                this.positionLabel(plotFont, fonts);
                plot.fontIndex = plotFont.index;
            }

            // Legend entry fonts of the plot area are placed only when labels are shown and an
            // entry list exists.
            if(this.showLabels) {
                Frame frame = this.plotArea;
                if(frame.entryList != null) {
                    LegendEntries entries = frame.getEntries();
                    for(int i = 0; i < entries.size(); i++) {
                        LegendEntry entry = entries.get(i);
                        if(entry != null && entry.getFont() != null) {
                            this.positionLabel(entry.getFont(), fonts);
                        }
                    }
                }
            }
        }

        this.layoutSeries(this.primarySeries, fonts);
        this.layoutSeries(this.secondarySeries, fonts);
        this.layoutSeries(this.tertiarySeries, fonts);
        this.layoutSeries(this.quaternarySeries, fonts);
        ChartContext secondary = this.secondarySeries;
        ChartContext tertiary = this.tertiarySeries;
        // A secondary or tertiary axis of type 1 that is visible and has a non-zero cross mode
        // places its tick label font again; when the tick labels are linked, the font's range
        // records that index so later passes can find it.
        if(secondary.axisType == 1 && secondary.crossMode != 0 && secondary.visible) {
            FontState tickFont = secondary.getTickLabels().getFont();
            this.positionLabel(tickFont, fonts);
            if(secondary.getTickLabels().linked) {
                tickFont.range.lastIndex = tickFont.index;
            }

            secondary.getTickLabels().fontIndex = tickFont.index;
        }

        if(tertiary.axisType == 1 && tertiary.crossMode != 0 && tertiary.visible) {
            FontState tickFont = tertiary.getTickLabels().getFont();
            this.positionLabel(tickFont, fonts);
            if(tertiary.getTickLabels().linked) {
                tickFont.range.lastIndex = tickFont.index;
            }

            tertiary.getTickLabels().fontIndex = tickFont.index;
        }

        ChartContext third = this.thirdSeries;
        if(third != null) {
            this.layoutSeries(third, fonts);
        }

        // Series fonts follow the axes: series labels, then each point's label, then each
        // trendline label.
        for(int i = 0; i < this.seriesTable.size(); i++) {
            Series series = this.seriesTable.getSeries(i);
            this.layoutDataLabels(series.pivotSource, fonts);
            if(series.categoryCache != null) {
                SortedMarkerList points = series.getCategoryCache();
                for(int point = 0; point < points.size(); point++) {
                    this.layoutDataLabels(points.get(point).style, fonts);
                }
            }

            if(series.trendlines != null && series.getTrendlines().size() != 0) {
                for(int line = 0; line < series.getTrendlines().size(); line++) {
                    this.layoutDataLabels(series.getTrendlines().get(line).label, fonts);
                }
            }
        }

        // Cleared so positionLabel outside a pass cannot reuse this pass's placements.
        this.tempRanges = null;
        ShapeCollection holder = this.seriesHolder;
        if(holder != null) {
            holder.applyFonts();
        }
    }

    /**
     * Formats 20 and 22 are painted from the layout; any other format, including the default
     * Attributes when none are given, is rendered through ChartWriter with the style of its
     * settings.
     */
    public void draw(ByteStream var1, Attributes var2) {
        if(var2 == null) {
            var2 = new Attributes();
        }

        int var5 = var2.format;
        if(var5 != 22 && var5 != 20) {
            ChartWriter var3 = new ChartWriter(var2);

            try {
                if(var3.isRenderable(this)) {
                    ChartStyle var4 = var3.settings.getStyle();
                    var3.renderToImage(this, var1, var4).finish();
                }
            } finally {
                var3.dispose(true);
            }
        } else {
            RenderGroup var10 = this.getLayoutInfo();
            boolean visible = this.axisSettings.getSizeModel().isVisible();
            // The image is enlarged by the border width: 0 when the border is hidden, 0.75 for a
            // non-automatic border of style 0, the weight when it is at least 0.25, else 0.25;
            // LayoutPainter.toPixels converts it and the result is rounded up.
            double var7 = 0.25D;
            if(visible) {
                double var3 = this.axisSettings.getSizeModel().getWeight();
                if(!this.axisSettings.getSizeModel().isAuto() && this.axisSettings.getSizeModel().getStyle() == 0) {
                    var7 = 0.75D;
                } else if(!(var3 < 0.25D)) {
                    var7 = var3;
                }
            } else {
                var7 = 0.0D;
            }

            int var6 = (int)Math.ceil(LayoutPainter.toPixels(var7));
            LayoutPainter.paint(var1, var10, var2, this.canvas.getWidthPx() + var6, this.canvas.getHeightPx() + var6);
        }

    }

    /**
     * Draws with the image format and resolution of the drawing's render options.
     */
    public void render(ByteStream out, RenderOptions options) {
        // Only format and DPI are copied; everything else stays at the Attributes defaults.
        Attributes attributes = new Attributes();
        attributes.format = options.format;
        attributes.dpiX = options.dpiX;
        attributes.dpiY = options.dpiY;
        this.draw(out, attributes);
    }

    /**
     * The metrics of the chart-area font's family, which text boxes in the chart measure with.
     */
    public FontDesignMetrics getFontMetrics() {
        // getOrCreateFont creates the chart-area font when absent, so this call can add it.
        return new FontDesignMetrics(this.axisSettings.getOrCreateFont().getName());
    }

    public void drawWithOptions(ByteStream var1, ChartStyle var2) {
        // Draws with the given style on otherwise default attributes.
        Attributes var3 = new Attributes();
        var3.setStyle(var2);
        this.draw(var1, var3);
    }

    public void loadPages(String var1, String var2) {
        // The loader returns two byte arrays; the first becomes pageBytes and the second
        // pageBytesAlt.
        byte[][] var3 = TemplateResources.load(var1, var2);
        this.pageBytes = var3[0];
        this.pageBytesAlt = var3[1];
    }

    /**
     * A forced pass (var1 true) runs every time and leaves subsetDone alone; an unforced pass runs
     * only once per chart, so layout lays the chart out on its first call only.
     */
    public void runLayoutPass(boolean var1, boolean var2) {
        LayoutApplier var3 = new LayoutApplier();
        if(var1) {
            var3.dispatchLayout(this, var1, var2);
        } else if(!this.subsetDone) {
            var3.dispatchLayout(this, var1, var2);
            this.subsetDone = true;
        }
    }

    /**
     * Delegates to the AreaFormat overload with the item's source; a null item gives false.
     */
    public final boolean isAxisFirst(int var1, BaseItem item) {
        if(item == null) {
            return false;
        }

        return this.isAxisFirst(var1, item.source);
    }

    public final void shiftAxisIndex(int var1, BaseItem item) {
        if(item == null) {
            return;
        }

        this.shiftAxis(var1, item.source);
    }

    public final boolean isAxisFirst(int var1, AreaFormat x) {
        if(x == null) {
            return false;
        }

        AreaReference var4 = x.getReference();
        if(var4 == null) {
            return false;
        }

        // True only for a type-4 reference whose area sheet index plus one equals var1, so sheet
        // index 2 matches var1 3.
        return var4.getType() == 4 && var4.getArea().sheetIndex + 1 == var1;
    }

    public final void shiftAxis(int var1, AreaFormat x) {
        if(x == null) {
            return;
        }

        AreaReference reference = x.getReference();
        if(reference == null) {
            return;
        }

        // A type-4 reference whose sheet index is not -1 and whose index plus one is at least var1
        // moves down one: with var1 3, index 2 becomes 1 and index 1 stays.
        if(reference.getType() == 4) {
            ReferenceArea area = reference.getArea();
            int sheetIndex = area.sheetIndex;
            if(sheetIndex != -1 && sheetIndex + 1 >= var1) {
                sheetIndex--;
                area.sheetIndex = sheetIndex;
            }
        }

    }

    /**
     * Places a range-bound font: reuse the index of a recorded range with equal startX, endX and
     * kind whose table font matches, otherwise append the font and record its range with the new
     * index. A font without a range is left unplaced.
     */
    public void findDataRange(FontState uc1, StylesTable fonts) {
        TickRange var5 = uc1.range;
        if(var5 == null) {
            return;
        }

        for(TickRange var3 : (ArrayList<TickRange>) this.dataRanges) {
            int var2 = var3.lastIndex;
            boolean var7 = false;
            if(var2 != -1 && var3.startX == var5.startX && var3.endX == var5.endX && var3.kind == var5.kind) {
                FontState var4;
                if(var2 != -1) {
                    // The font is read from the table of the range owner's workbook, so lastIndex
                    // 6 reads entry 5 and lastIndex 3 reads entry 3.
                    StylesTable table = var3.owner.pluginModel.stylesTable;
                    // Indices above 4 are shifted down by one in the table.
                    if(var2 > 4) {
                        var2--;
                    }

                    var4 = table.get(var2);
                } else {
                    var4 = null;
                }

                var7 = var4.matches(uc1);
            }

            if(var7) {
                // Both the font and its range take the recorded index, keeping the range's
                // lastIndex current.
                var5.lastIndex = uc1.index = var3.lastIndex;
                return;
            }
        }

        // The new index is the table size after appending, and the range joins dataRanges so later
        // fonts with an equal range can find it.
        CoreUtils.addItem(fonts.items, uc1);
        uc1.index = fonts.size();
        TickRange added = uc1.range;
        CoreUtils.addItem(this.dataRanges, added);
        added.lastIndex = uc1.index;
    }

    /**
     * Walks each formula-bearing part in a fixed order and stops as soon as the visitor reports
     * done: the shape collection as section 4 when it has items, then the title, the primary and
     * secondary axis titles, and per series its raw value bytes, name, values, bubble sizes, x
     * then y error bars, labels and point labels.
     */
    public void accept(FormulaVisitor var1) {
        ItemListBase var10 = this.seriesHolder;
        if(var10 != null && var10.size() > 0 && var1.beginSection(4)) {
            this.seriesHolder.accept(var1);
            if(var1.isDone()) {
                return;
            }

            var1.beginSection(3);
        }

        ImageData var7 = this.xAxis;
        if(var7 != null) {
            ExternalRef hv = var7.imageData;
            if(hv != null) {
                hv.accept(var1);
                if(var1.isDone()) {
                    return;
                }
            }
        }

        var7 = this.primarySeries.title;
        if(var7 != null) {
            ExternalRef hv = var7.imageData;
            if(hv != null) {
                hv.accept(var1);
                if(var1.isDone()) {
                    return;
                }
            }
        }

        var7 = this.secondarySeries.title;
        if(var7 != null) {
            ExternalRef hv = var7.imageData;
            if(hv != null) {
                hv.accept(var1);
                if(var1.isDone()) {
                    return;
                }
            }
        }

        for(int var2 = 0; var2 < this.seriesTable.size(); ++var2) {
            Series var6 = this.seriesTable.getSeries(var2);
            Object var3 = var6.value;
            // Raw formula bytes are replaced by the visitor's result whenever visit returns true.
            if(var3 != null && var3 instanceof byte[]) {
                if(var1.visit(null, (byte[])var3, 0, -1)) {
                    var6.value = var1.getResult();
                }

                if(var1.isDone()) {
                    return;
                }
            }

            ExternalRef lv = var6.titleRef;
            if(lv != null) {
                lv.accept(var1);
                if(var1.isDone()) {
                    return;
                }
            }

            lv = var6.valueFormula;
            if(lv != null) {
                lv.accept(var1);
                if(var1.isDone()) {
                    return;
                }
            }

            lv = var6.bubbleFormula;
            if(lv != null) {
                lv.accept(var1);
                if(var1.isDone()) {
                    return;
                }
            }

            SeriesErrorBars var8 = var6.xErrorBars;
            if(var8 != null) {
                lv = var8.plusValues;
                if(lv != null) {
                    lv.accept(var1);
                    if(var1.isDone()) {
                        return;
                    }
                }

                lv = var8.minusValues;
                if(lv != null) {
                    lv.accept(var1);
                    if(var1.isDone()) {
                        return;
                    }
                }
            }

            SeriesErrorBars var4 = var6.yErrorBars;
            if(var4 != null) {
                lv = var4.plusValues;
                if(lv != null) {
                    lv.accept(var1);
                    if(var1.isDone()) {
                        return;
                    }
                }

                lv = var4.minusValues;
                if(lv != null) {
                    lv.accept(var1);
                    if(var1.isDone()) {
                        return;
                    }
                }
            }

            ImageData labels = var6.pivotSource;
            if(labels != null) {
                lv = labels.imageData;
                if(lv != null) {
                    lv.accept(var1);
                    if(var1.isDone()) {
                        return;
                    }
                }
            }

            SortedMarkerList var5 = var6.categoryCache;
            if(var5 != null && var5.entries.size() > 0) {
                // Point labels are visited from the last point to the first.
                for(int var11 = var5.entries.size() - 1; var11 > -1; --var11) {
                    ImageData pointLabels = ((Marker)var5.entries.get(var11)).style;
                    if(pointLabels != null) {
                        lv = pointLabels.imageData;
                        if(lv != null) {
                            lv.accept(var1);
                            if(var1.isDone()) {
                                return;
                            }
                        }
                    }
                }
            }
        }

    }

    public void setSeries(boolean var1, ChartContext var2) {
        // var1 true fills the slots whose contexts the constructors build with false (axis type 0
        // the quaternary, 1 the tertiary); false fills primary, secondary or thirdSeries for types
        // 0, 1 and 2. Other axis types change nothing.
        if (var1) {
            switch (var2.axisType) {
                case 0:
                    this.quaternarySeries = var2;
                    break;
                case 1:
                    this.tertiarySeries = var2;
                    break;
            }
        } else {
            switch (var2.axisType) {
                case 0:
                    this.primarySeries = var2;
                    break;
                case 1:
                    this.secondarySeries = var2;
                    break;
                case 2:
                    this.thirdSeries = var2;
                    break;
            }
        }
    }

    public TickRange getDataRangeByIndex(int index) {
        // Returns the first recorded range holding that index, or null when none does or no range
        // was recorded yet.
        Iterable ranges = this.dataRanges;
        if(ranges == null) {
            return null;
        }

        for(TickRange range : (Iterable<TickRange>) ranges) {
            if(range.lastIndex == index) {
                return range;
            }
        }

        return null;
    }

    /**
     * Created on first use with this chart as owner; later calls return the same instance.
     */
    public ChartStyles getStyles() {
        if(this.styles == null) {
            this.styles = new ChartStyles();
            this.styles.owner = this;
        }

        return this.styles;
    }

    /** The chart title. */
    public TextBox getTitleItem() {
        // The same TextBox instance that getAxisModel returns and creates on first use.
        return this.getAxisModel();
    }

    /**
     * The side wall of a 3-D chart; like getTooltipOptions (the back wall) it is created on first
     * use for 3-D types only.
     */
    public Overlay getBackground() {
        // The instance is created only when Flags.isOhlc accepts the chart type, so for other
        // types this returns null unless it was set elsewhere.
        if(Flags.isOhlc(this.chartType) && this.labelOptions == null) {
            this.labelOptions = new Overlay(this);
        }

        return this.labelOptions;
    }

    /** A chart none of whose series refers to cells: it plots only its cached values. */
    public boolean isDetached() {
        // Only value and category formulas count, so a series with only a bubble formula still
        // counts as detached, and an empty series table gives true.
        for(int i = 0; i < this.seriesTable.size(); i++) {
            Series series = this.seriesTable.getSeries(i);
            if(series.valueFormula != null || series.categoryFormula != null) {
                return false;
            }
        }

        return true;
    }

    /** Drops every series' cached point values. */
    public void clearCaches() {
        // Only dataCache is dropped; category caches and stored formulas are kept.
        for(int i = 0; i < this.seriesTable.size(); i++) {
            this.seriesTable.getSeries(i).dataCache = null;
        }
    }

    /**
     * Whether a series' marker format refers to cells on sheet var1. A marker format holds only
     * its style and colours, never a cell reference.
     */
    public final boolean isFirstOfAxis(int var1, MarkerFormatHolder format) {
        // Returns false for every sheet and format.
        return false;
    }

    /** Binds the chart-area font to its entry in the workbook font table once the indices are final. */
    public void applyChartSettings(StylesTable styles) {
        // Binds the area font only when none is set and the adjusted index is within the table; an
        // unset index of -1 is skipped. Index 6 reads entry 5 and index 3 reads entry 3.
        AxisSettings area = this.axisSettings;
        // Indices above 4 are shifted down by one in the table.
        int index = area.fontIndex > 4 ? area.fontIndex - 1 : area.fontIndex;
        if(area.getFont() == null && index >= 0 && index < styles.size()) {
            area.font = styles.get(index);
        }
    }

    /** After loading: binds the fonts, then lays the chart out once. */
    public void layout(StylesTable styles) {
        // Fonts are bound before the layout pass so it sees the chart-area font.
        this.applyChartSettings(styles);
        this.runLayoutPass(false, false);
    }

    /**
     * The chart painted as an enhanced metafile of its size, as the legacy formats store a chart's
     * picture (the drawing itself goes to the graphics' output, as MetafileCanvas does).
     */
    public Metafile toMetafile() {
        // The chart is rendered with no output stream and the default style; the returned metafile
        // gets only format 3 and bounds of the canvas size in pixels here.
        ChartWriter writer = new ChartWriter(null);
        try {
            if(writer.isRenderable(this)) {
                writer.renderToImage(this, null, ChartStyle.getDefault()).finish();
            }
        } finally {
            writer.dispose(true);
        }

        Metafile metafile = new Metafile();
        metafile.format = 3;
        metafile.bounds = new Rect3(0, 0, this.canvas.getWidthPx(), this.canvas.getHeightPx());
        return metafile;
    }
}
