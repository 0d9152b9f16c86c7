/*
 * Holds everything about one workbook sheet: its name, index and kind, its view and window
 * settings, its sheet records as stored, and the lists for its parts. The constructor links the
 * sheet to its workbook, points dataValidations back at it and builds the Worksheet that holds the
 * cell data. Tables, cell records, format ranges and the other final members are built by field
 * initialisers just before that. The drawing layer and the conditional formats are made on first
 * request. Most part lists stay null until the loading code assigns them, and their getters return
 * null until then. dispose disposes the Worksheet and clears the owned lists.
 */
package unnamed;

/**
 * A sheet of a workbook: its name, position and kind (sheetType 2 is a chart sheet), whether it
 * is shown and selected, and its window view settings.
 */
public class WorkbookSheet {
    /**
     * Must be non-null before getDrawings, usesDoubledUnits or isCompatMode, which read the
     * drawing group and the settings from it.
     */
    public Workbook2 workbook;
    /** The sheet's cell data (rows, columns, merged areas). */
    public Worksheet sheet;
    public Cells cells;
    public String name;
    /** Position among the workbook's sheets. */
    public int index;
    public int id;
    public int sheetType;

    public boolean visible = true;
    public boolean active;
    /** The selected cell, A1-style. */
    public String activeCell = "A1";
    public boolean rightToLeft;
    public boolean gridVisible = true;
    public boolean headersVisible = true;
    public boolean zerosVisible = true;
    public boolean outlineSymbolsVisible = true;
    public boolean pageBreakPreviewMode;
    /** Percent, 10 to 400. */
    public int zoomScale = 100;
    public int topRow;
    public int leftColumn;
    /** Split or frozen panes, null for none. */
    public PaneInfo pane;
    public boolean frozen;
    /** Tab id written for the sheet. */
    public int tabId;

    // Stored sheet records, as read and written: option flags, default extended format (-1 for
    // none), row count, outline depth, margins, protection and window flags.
    public int state;
    public int xfIndex = -1;
    public int rowCount;
    public int outlineLevels;
    public int[] sheetMargins;
    public boolean protectFlag;
    public int protectionMode;
    public int windowFlags;
    public String extraText;
    /** Tab colour of a chart sheet, a colour index (0x40: automatic). */
    public int flags = 0x40;
    /** Protection of a chart sheet (password hash, contents and objects locked), null for none. */
    public HeaderInfo extra;

    // Parts of the sheet (pictures, charts, form controls, OLE objects and other shapes each in
    // their own list); each list is made by the code that loads or builds the part.
    public PivotSheet pivotTables;
    public ItemListBase pivotFields;
    public ItemListBase pictureList;
    public ItemListBase chartList;
    public ItemListBase controlList;
    public ItemListBase oleList;
    public ShapeList shapeList;
    public ItemListBase shapeItems;
    public ItemListBase cellEntries;
    public ItemListBase chartEntries;
    public ItemListBase commentBlocks;
    public ItemListBase filterEntries;
    public DrawingLinks drawingList;
    /**
     * The final members are made once per sheet and never replaced, so their getters always return
     * these same objects.
     */
    public final PageSetup pageSetup = new PageSetup();
    /** The chart of a chart sheet (sheetType 2) and the charts embedded in a worksheet. */
    public final Charts charts = new Charts();
    /** The sheet's drawing layer, made on first use. */
    public ShapeCollection drawings;
    /**
     * Field initialisers run before the constructor body, so these receive this while workbook is
     * still null. dispose empties their items but keeps the objects.
     */
    public final SheetTableList tables = new SheetTableList(this);
    public final CellRecords cellRecords = new CellRecords(this);
    /** The strings of the sheet's cells still to be written. */
    public final StringPool stringPool = new StringPool();
    public RegionList filterRegions;
    public RangeList rangeList;
    public HyperlinkCollection hyperlinks;
    public final FormatRangeList formatRanges = new FormatRangeList(this);
    public ConditionalFormats conditionalFormats;
    public final DataValidations dataValidations = new DataValidations();
    /** The sheet's sparkline groups. */
    public final ChartLinkGroups sparklineGroups = new ChartLinkGroups();
    /** 1 once the sheet's data is loaded. */
    public int status;

    /**
     * dataValidations.sheet is set before the Worksheet is built, so that link is already in place
     * while the Worksheet constructor runs.
     */
    public WorkbookSheet(Workbook2 workbook) {
        this.workbook = workbook;
        this.dataValidations.sheet = this;
        this.sheet = new Worksheet(this);
    }

    public WorkbookSheet(Workbook2 workbook, String name) {
        // The name is set only after the Worksheet is built, so it is still null while the
        // Worksheet constructor runs.
        this(workbook);
        this.name = name;
    }

    public static class Charts extends ItemListBase<ChartBase> {
        /**
         * Reads the backing items list directly by position.
         */
        public ChartBase get(int index) {
            return items.get(index);
        }
    }

    public ShapeCollection getDrawings() {
        // Built once, on the first call, with the workbook's drawing group; later calls return the
        // same object. getDrawingObjects does not build it and returns null until then.
        if (drawings == null) {
            drawings = new ShapeCollection(workbook, this, workbook.getDrawingGroup(), this, -1);
        }
        return drawings;
    }

    public ChartLinkGroups getShapeContents() {
        // Returns the sparkline groups, the same object on every call.
        return sparklineGroups;
    }

    public SheetTableList getTables() {
        return tables;
    }

    public ConditionalFormats getConditionalFormats() {
        // Built on first use with its sheet link set; later calls return the same object.
        if (conditionalFormats == null) {
            conditionalFormats = new ConditionalFormats();
            conditionalFormats.sheet = this;
        }
        return conditionalFormats;
    }

    /** Sheets of a binary (BIFF) file measure column widths in doubled units. */
    public boolean usesDoubledUnits() {
        // isCompatMode runs the same test, so the two always agree.
        return !workbook.workbookSettings.isOoxml();
    }

    public boolean isCompatMode() {
        return !workbook.workbookSettings.isOoxml();
    }

    public void dispose() {
        // The Worksheet is disposed first. Drawings are emptied only if they were ever built, and
        // the other part lists are left as they are.
        sheet.dispose();
        if (drawings != null) {
            drawings.items.clear();
        }
        tables.items.clear();
        cellRecords.items.clear();
    }

    public HeaderInfo getExtra() {
        return extra;
    }

    public PageSetup getPageSetup() {
        return pageSetup;
    }

    public PivotSheet getPivotTables() {
        return pivotTables;
    }

    public ItemListBase getPictureList() {
        return pictureList;
    }

    public ItemListBase getControlList() {
        return controlList;
    }

    public ItemListBase getOleList() {
        return oleList;
    }

    public ShapeList getShapeList() {
        return shapeList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActiveCell() {
        return activeCell;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHiddenSheet() {
        // This is the inverse of visible. setHidden writes the same field, so setHidden(true)
        // makes isVisible false.
        return !visible;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    public boolean showGrid() {
        return gridVisible;
    }

    public boolean showHeaders() {
        return headersVisible;
    }

    public boolean showZeros() {
        return zerosVisible;
    }

    public boolean showOutlineSymbols() {
        return outlineSymbolsVisible;
    }

    public boolean pageBreakPreview() {
        return pageBreakPreviewMode;
    }

    public int zoom() {
        return zoomScale;
    }

    /**
     * Null until assigned; hasResourceManager tells whether one is set.
     */
    public ResourceManager resourceManager;
    public boolean displayOnly;
    public Object cache;
    public final SheetView view = new SheetView();

    public boolean hasResourceManager() {
        return this.resourceManager != null;
    }

    public ResourceManager getResourceManager() {
        return this.resourceManager;
    }

    public boolean hasViewSettings() {
        // View settings exist exactly when a pane is set; getViewSettings returns that pane, or
        // null.
        return this.pane != null;
    }

    public PaneInfo getViewSettings() {
        return this.pane;
    }

    public boolean isDisplayOnly() {
        return this.displayOnly;
    }

    public Workbook2 getDocument() {
        return this.workbook;
    }

    public ColumnInfoTable getColumnInfo() {
        // Column widths come from the Worksheet built in the constructor.
        return this.sheet.columnInfo;
    }

    public Host validations;

    public DrawingObject drawing;

    public WorksheetImpl data;
    /** The sheet's drawing objects: its drawings. */
    public ShapeCollection getDrawingObjects() {
        // Returns the field as it is, so the result is null until getDrawings has run or the field
        // is assigned.
        return this.drawings;
    }

    public void setHidden(boolean hidden) {
        this.visible = !hidden;
    }
}
