/*
 * Exports a workbook to PDF and renders single laid-out pages to bitmaps. writeDocument can
 * re-evaluate formula cells first, then copies document properties into the PDF settings and
 * builds a PdfDocumentWriter. It resolves hyperlink targets through collectLinks and registerLink,
 * and snapshots each sheet's cell access state through initPageBuffers and preparePage. It then
 * lays out the visible sheets and streams each page to outputTarget. The per-sheet arrays are
 * indexed by sheet position; restoreStates reapplies them, finishPages undoes them, and savedFlags
 * keeps drawing visibility between saveStates and finishPages.
 */
package unnamed;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PdfExporter {

    public static final StringSet IMAGE_EXTENSIONS = new StringSet(".bmp", ".emf", ".jpg", ".jpeg", ".png", ".gif", ".tif", ".tiff");

    public Workbook context;
    /**
     * Holds PageLayout objects: renderPage indexes it by page number, and restoreStates walks it
     * to save drawing visibility once per run of pages from the same sheet.
     */
    public ArrayList pages;
    /**
     * Maps each DrawingEntry to the CellHandle its address resolves to. It stays null until
     * collectLinks creates it, and the same map object is handed to every PageLayout that
     * writeDocument builds.
     */
    public HashMap linkTargets;
    /**
     * Values are CellHandles; after layout, writeDocument looks each one up in destinationNames,
     * and its key in annotationMap, to register PDF named destinations.
     */
    public HashMap namedDestinations;
    /**
     * Maps a CellHandle to a destination string of the form page_x_y, for example "3_10.5_200" for
     * page 3 at offset 10.5, 200.
     */
    public HashMap destinationNames;
    public HashMap resolvedLinks;
    /**
     * Uses the same keys as namedDestinations and maps them to LinkArea objects; the destination
     * pass rewrites each LinkArea's name.
     */
    public HashMap annotationMap;

    /**
     * Has one slot per sheet of the workbook, each holding that sheet's cell access index captured
     * right after pushState; restoreStates writes it back, and its length bounds every per-sheet
     * loop.
     */
    public IndexStore[] pageBuffers;
    public OutputSink[] primaryWriters;
    public ColumnStyleSource[] secondaryWriters;
    /**
     * Non-null only for sheets that went through preparePage; restoreStates and finishPages use
     * this to decide whether the sheet's tracker, output sink and char mapper must be restored or
     * reset.
     */
    public StackTracker[] savedLayers;
    public HashMap[] pageResources;

    public ByteStream outputTarget = null;
    public WorkbookSheet currentSheet;
    public Renderer renderer = null;
    public HashMap pageSettings; // HashMap<Integer, SizeSource>
    public PdfSettings documentInfo = null;
    public ContentWriter contentWriter;
    public HashMap resourceMap = new HashMap();
    /**
     * Baseline total memory for the periodic garbage collection check in writeDocument; it moves
     * up each time that check triggers.
     */
    public long lastTotalMemory = 100000000L;
    public boolean initialized = false;
    public DrawingEntryList[] pageImages = null;

    public LayoutEngine layoutEngine = null;
    /**
     * Written by saveStates; finishPages uses it to put each drawing's visibility back, then sets
     * the sheet's entry to null.
     */
    public HashMap savedFlags = new HashMap(); // HashMap<Integer, int[]>

    /**
     * linkTargets is left null here; collectLinks creates it, so registerLink depends on that call
     * having run first.
     */
    public PdfExporter(Workbook context)
    {
        this.context = context;
        context.sheetList.initialize();
        new HashMap();
        new ArrayList();
        this.pages = new ArrayList();
        this.namedDestinations = new HashMap();
        this.destinationNames = new HashMap();
        this.resolvedLinks = new HashMap();
        this.annotationMap = new HashMap();
        this.pageBuffers = new IndexStore[context.sheetList.getCount()];
        this.secondaryWriters = new ColumnStyleSource[this.pageBuffers.length];
        this.primaryWriters = new OutputSink[this.pageBuffers.length];
        this.savedLayers = new StackTracker[this.pageBuffers.length];
        this.pageResources = new HashMap[this.pageBuffers.length];
        this.pageSettings = new HashMap();
    }

    /**
     * Draws one entry of pages into a new bitmap and can convert it to black and white. The size
     * comes from explicit pixel dimensions, or else from the page's inches times the requested
     * dpi. A page number at or past the end of pages yields null. Any exception other than
     * BiffException is rethrown as BiffException with code 4, keeping only the message.
     */
    public BitmapBuffer renderPage(int pageNumber, Attributes attributes)
    {
        int[] array = { 1, 1 };
        PageLayout pageLayout = null;
        BitmapBuffer bufferedImage = null;
        try {
            if (pageNumber >= this.pages.size()) {
                return null;
            }
            if (pageNumber >= 0 && pageNumber < this.pages.size()) {
                attributes.validPage = true;
            }
            if (pageNumber < 0) {
                attributes.validPage = false;
            }

            // restoreStates reapplies the per-sheet snapshots before drawing, and the finally
            // block calls finishPages to undo them however rendering ends.
            this.restoreStates();
            float imageScaleWidth;
            float imageScaleHeight;

            pageLayout = (PageLayout) this.pages.get(pageNumber);

            // Explicit pixel size wins, and the scale maps page inches at the device dpi onto the
            // requested pixels. For example, 1700 pixels for an 8.5-inch page, with getDpi
            // returning 100, gives 1700 / 850 = 2.
            if (attributes.pixelWidth > 0 && attributes.pixelHeight > 0) {
                bufferedImage = BufferFactory.create(
                        attributes.pixelWidth,
                        attributes.pixelHeight,
                        attributes.imageFormat
                );
                imageScaleWidth = (float) (attributes.pixelWidth / (pageLayout.widthInches * ByteUtils.getDpi()));
                imageScaleHeight = (float) (attributes.pixelHeight / (pageLayout.heightInches * ByteUtils.getDpi()));
            }
            else {
                // Without pixel sizes the bitmap is inches times dpi, rounded up so a fractional
                // pixel widens the image: 8.27 inches at 150 dpi gives 1240.5, which becomes 1241
                // pixels.
                bufferedImage = BufferFactory.create(
                        (int) Math.ceil(pageLayout.widthInches * attributes.dpiX),
                        (int) Math.ceil(pageLayout.heightInches * attributes.dpiY),
                        attributes.imageFormat
                );

                // When the new buffer carries its own dpi, drawing is scaled from that dpi to the
                // requested one; otherwise it is scaled from the dpi reported by ByteUtils.
                if (!CellFormatter.usesDefaultDpi(bufferedImage)) {
                    imageScaleWidth = attributes.dpiX / bufferedImage.dpiX;
                    imageScaleHeight = attributes.dpiY / bufferedImage.dpiY;
                }
                else {
                    imageScaleWidth = (float) attributes.dpiX / ByteUtils.getDpi();
                    imageScaleHeight = (float) attributes.dpiY / ByteUtils.getDpi();
                }
            }

            array[0] = bufferedImage.size.x;
            array[1] = bufferedImage.size.y;

            BitmapGraphics graphics = BitmapGraphics.create(bufferedImage);
            graphics.mode = 2;
            graphics.setRenderingMode(attributes.renderingMode);
            graphics.setBackground(attributes.plainBackground ? new Color2() : Color2.white());
            graphics.scale(imageScaleWidth, imageScaleHeight);
            // The cast needs renderer to hold a BitmapRenderer; anything else throws here and
            // surfaces as BiffException code 4.
            BitmapRenderer bitmapRenderer = (BitmapRenderer) this.renderer;
            bitmapRenderer.defaultFontName = attributes.defaultFontName;
            AffineTransform affineTransform = BitmapRenderer.createTransform(graphics.canvas, 0f, 0f);

            bitmapRenderer.renderPage(
                    pageLayout,
                    graphics.canvas,
                    affineTransform
            );

            float imageWidth = attributes.dpiX;
            float imageHeight = attributes.dpiY;

            bufferedImage.dpiX = imageWidth;
            bufferedImage.dpiY = imageHeight;

            graphics.dispose();
        }
        catch (BiffException exception) {
            throw exception;
        }
        catch (Exception exception) {
            throw new BiffException(4, exception.getMessage());
        }
        finally {
            this.finishPages();
        }

        // Conversion happens only when the caller has not turned it off, the page is not blank and
        // the sheet's page setup asks for black and white. Because of short-circuiting, a blank
        // page's sheet is never read.
        if (attributes.ignoreBlackAndWhite || pageLayout.blank || !pageLayout.sheet.getPageSetup().blackAndWhite) {
            return bufferedImage;
        }
        else {
            BitmapBuffer images = CanvasUtil.toBlackAndWhite(bufferedImage);
            // The original buffer drops its image once the converted copy exists, so only the
            // returned buffer holds pixel data.
            bufferedImage.image = null;
            return images;
        }
    }

    /**
     * Visible sheets go through preparePage, which pushes state 17 and installs new writers;
     * hidden sheets only push state 16 and record the resulting index. Either way each sheet gets
     * exactly one push, matching the single popState per sheet in finishPages.
     */
    public final void initPageBuffers()
    {
        for (int index = 0; index < this.pageBuffers.length; index++) {
            WorkbookSheet worksheet1 = this.context.sheetList.getSheet(index);

            if (worksheet1.isVisible())
                this.preparePage(worksheet1, index);
            else {
                Worksheet worksheet2 = worksheet1.sheet;

                worksheet2.cellAccess.pushState(16);

                this.pageBuffers[index] = worksheet2.cellAccess.index;
            }
        }
    }

    /**
     * Resolves drawingEntry.address to a CellHandle in linkTargets, skipping entries already
     * mapped and entries without an address. If a sheet part precedes '!', the rest is tried first
     * as a single cell on that sheet. Failing that, the text after '!', or else the whole
     * lowercased address, is looked up among defined names, scoped to the found sheet's index or
     * to -1.
     */
    public final void registerLink(DrawingEntry drawingEntry, WorkbookSheet worksheet, boolean registerLinks)
    {
        Object instance = this.linkTargets.get(drawingEntry);

        if (instance != null)
            return;

        if (drawingEntry.address == null)
            return;
        else {
            String fixedLink = drawingEntry.address.toLowerCase();
            int exclamationMarkIndex = fixedLink.indexOf("!");
            int sheetIndex = -1;

            // A '!' at position 0 does not count as a sheet separator, so such addresses go
            // straight to the defined-name lookup with their text intact.
            if (exclamationMarkIndex > 0) {
                String[] sheetInfo = StringUtils.split(fixedLink, '!');
                String sheetName = sheetInfo[0];
                fixedLink = fixedLink.substring(exclamationMarkIndex + 1);
                String cleanSheetName;

                // strip the quotes around the sheet name
                if (sheetName.charAt(0) == '\'') {
                    int startIndex = 1;
                    // Drops the first and last characters: "'sales q1'", of length 10, becomes
                    // substring(1, 9), which is "sales q1".
                    int endIndex = sheetName.length() - 2 + 1;
                    cleanSheetName = sheetName.substring(startIndex, endIndex);
                }
                else {
                    cleanSheetName = sheetName;
                }

                WorkbookSheet sheet = this.context.sheetList.findSheet(cleanSheetName);

                if (sheet != null)
                    sheetIndex = sheet.index;

                // Only a single cell reference qualifies here; an empty part, a range containing
                // ':' or an unknown sheet skips ahead to the defined-name lookup.
                if (sheetInfo[1] != null && !"".equals(sheetInfo[1]) && sheetInfo[1].indexOf(":") == -1 && sheet != null && Bounds.isCellReference(sheetInfo[1]))
                    try {
                        sheetInfo[1] = StringUtils.replace(sheetInfo[1], "$", "");

                        int column;
                        int row;
                        int[] columnHolder = new int[]{0};
                        int[] rowHolder = new int[]{0};
                        CellFormatter.parseCellReference(sheetInfo[1], columnHolder, rowHolder);
                        column = columnHolder[0];
                        row = rowHolder[0];

                        CellHandle cellObject = sheet.sheet.getCell(column, row, false);
                        this.linkTargets.put(drawingEntry, cellObject);

                        // When a worksheet is given, every cell in the entry's range on that sheet
                        // is visited, and each cell is attached to the entry only when
                        // registerLinks is true.
                        if (worksheet != null) {
                            CellAccess cellAccess = worksheet.sheet.cellAccess;
                            CellRange cellRange = drawingEntry.range;
                            int lastRowIndex = cellRange.lastRow;
                            int firstColumnIndex = cellRange.firstColumn;
                            int lastColumnIndex = cellRange.lastColumn;

                            for (int rowIndex = cellRange.firstRow; rowIndex <= lastRowIndex; ++rowIndex) {
                                RowView rowView = cellAccess.getRow(rowIndex, false, true, false);

                                for (int colIndex = firstColumnIndex; colIndex <= lastColumnIndex; ++colIndex) {
                                    CellHandle cell = rowView.cellAt(colIndex);

                                    if (registerLinks)
                                        drawingEntry.addCell(cell);
                                }
                            }
                        }
                        return;
                    }
                    catch (Exception ignored) {}
            }

            // Reached when the cell-reference path did not apply or failed; fixedLink is then the
            // text after '!' if there was one, and sheetIndex stays -1 unless the sheet was found.
            int resultIndex = this.context.sheetList.definedNames.find(fixedLink, sheetIndex, true);

            if (resultIndex != -1) {
                // Only the first area of the name is used, and its top-left cell becomes the
                // target; a name without areas leaves the entry unresolved.
                CellGrid[] cellHolder = this.context.sheetList.definedNames.get(resultIndex).getAreas(17);

                if (cellHolder == null || cellHolder.length == 0) {
                    return;
                }

                CellGrid cell = cellHolder[0];
                int referencedSheetIndex = cell.worksheet.context.index;
                Worksheet targetSheet = this.context.sheetList.getSheet(referencedSheetIndex).sheet;
                CellRange range = cell.range;
                CellHandle referencedCell = targetSheet.getCell(range.firstRow, range.firstColumn, false);

                // The cell-reference path can store a target and then throw while walking the
                // range, which lands here; this check keeps that earlier target.
                if (this.linkTargets.get(drawingEntry) == null) {
                    this.linkTargets.put(drawingEntry, referencedCell);
                }
            }
        }
    }

    public final void addNamedDestination(PdfDestination entry, int index)
    {
        if (entry == null)
            return;
        if (StringUtils.isEmpty(null))
            return;
        if (!(entry.page != -1))
            return;

        // The cast needs renderer to be the PdfDocumentWriter that writeDocument creates, so this
        // only works while writeDocument's writer is still assigned.
        DocumentState state = ((PdfDocumentWriter) this.renderer).state;
        NamedDestination destination = new NamedDestination(
                entry.page,
                entry.position,
                state.document
        );

        if (StringUtils.isEmpty(null)) {
            state.catalog.outline.add(null, index, destination, entry.label);
        }
        else {
            SupportingBookList nameTable = new SupportingBookList(state.document, null);

            state.catalog.outline.add(null, index, nameTable, entry.label);
            NameRegistry registry = state.catalog.nameRegistry;

            if (registry.entries == null) {
                registry.entries = new NameEntries(registry.owner);
            }

            NameEntries nameEntries = registry.entries;

            if (nameEntries == null) {
                throw null;
            }
            if (StringUtils.isEmpty(null)) {
                throw new IllegalArgumentException("Name is null or empty");
            }
            if (nameEntries.table.indexOf(null) >= 0) {
                throw new IllegalArgumentException("Name[" + null + "] is already exist.");
            }
            nameEntries.table.put(null, destination);
        }
    }

    /**
     * Produces the whole PDF in phases: optional formula evaluation, then document properties,
     * writer setup, link collection, drawing loading and per-sheet state capture. Next comes
     * layout of the visible sheets, with one renderer page per layout entry and a flush after
     * each. Named destinations, the open action and a final flush finish the document, and the
     * writers are then released.
     */
    public final void writeDocument(WriteRequest writeRequest)
    {
        String fileName = writeRequest.attributes.fileName;
        int fontCount;
        boolean isEncrypted;

        if (writeRequest.evaluateFormulas) {
            this.pageImages = new DrawingEntryList[this.pageBuffers.length];

            // The calculate setting is saved and switched off for the whole evaluation, and it is
            // restored both on the error path and after a successful pass.
            RenderSettings settings = this.context.calcSettings;
            boolean shouldCalculate = settings.calculate;

            settings.setCalculate(false);

            EvalOptions evalOptions = new EvalOptions();
            evalOptions.enabled = true;
            evalOptions.cache = new PageHolder(this.pageImages);

            Workbook workbook = this.context;
            // fontCount starts at 1 and drops to 0 as soon as any sheet has formula cells; that
            // decides later whether the evaluation pass runs at all.
            fontCount = 1;
            boolean requiresCalculation = false;
            // isEncrypted starts true only when recalculation is neither skipped nor locked and
            // workbook.state is 1. After that it means a volatile formula is still being searched
            // for; the first volatile formula found clears it and sets requiresCalculation.
            isEncrypted = !workbook.calcSettings.skipRecalc && !workbook.calcSettings.locked && workbook.state == 1;

            int sheetCount = workbook.sheetList.getCount();
            // read after calculation was switched off above
            boolean calcEnabled = workbook.calcSettings.calculate;
            EvalContext evalContext;

            // Created now only if calculation still reads as enabled; otherwise it is created
            // later, once some sheet is known to hold formulas.
            if (calcEnabled)
                evalContext = new EvalContext(
                        this.context,
                        1,
                        evalOptions
                );
            else {
                evalContext = null;
            }

            for (int i = 0; i < sheetCount; ++i) {
                WorkbookSheet sheet = this.context.sheetList.getSheet(i);
                CellBlockStore store = sheet.sheet.cellStore;

                if (calcEnabled) {
                    if (store.notifier == null)
                        store.notifier = new Notifier(store);

                    evalContext.setSheetIndex(i);
                }

                if (store.count > 0) {
                    FormulaCellValue[] values = store.values;

                    if (fontCount != 0)
                        fontCount = 0;
                    // Scans from the last slot down and stops at the first volatile formula;
                    // clearing the flag also skips the scan on all later sheets.
                    if (isEncrypted)
                        for (int k = store.size - 1; k > -1; --k) {
                            if (values[k] != null && values[k].isVolatile()) {
                                isEncrypted = false;
                                requiresCalculation = true;

                                break;
                            }
                        }
                    // With calculation enabled, each formula of non-zero type is bound to the
                    // evaluation context if needed, and a dirty one has its flags cleared and is
                    // reported to the store's notifier. Otherwise resetFlags is called with 0.
                    if (calcEnabled) {
                        for (int k = store.size - 1; k > -1; --k) {
                            FormulaCellValue value = store.values[k];
                            if (value != null && value.getType() != 0) {
                                if (!value.isBound()) {
                                    value.bind(evalContext);
                                }
                                if (value.isDirty()) {
                                    value.setFlags((byte) 0);
                                    store.notifier.notifyChanged(value.row, value.col);
                                }
                            }
                        }
                    }
                    else
                        store.resetFlags((byte) 0);
                }
            }

            if (fontCount == 0) {
                workbook.sheetList.beginUpdate();

                if (!calcEnabled)
                    evalContext = new EvalContext(
                            workbook,
                            1,
                            evalOptions
                    );

                EvalContext activeEvalContext = evalContext;
                BiffException biffException = null;

                try {
                    // Every sheet pushes state 16 before evaluation and the finally block pops
                    // each one, so the state stacks stay balanced even when evaluation throws.
                    for (int sheetIndex = 0; sheetIndex < sheetCount; ++sheetIndex) {
                        workbook.sheetList.getSheet(sheetIndex).sheet.cellAccess.pushState(16);
                    }

                    if (requiresCalculation) {
                        workbook.recalcFormulas(activeEvalContext.getFormulas());
                    }

                    Cell cell = new Cell();

                    for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) workbook.sheetList) {
                        CellBlockStore store = sheet.sheet.cellStore;

                        if (store.count < 1)
                            continue;

                        IndexStore store2 = sheet.sheet.cellAccess.index;
                        activeEvalContext.setSheet(sheet);
                        int total = store.size;

                        for (int j = 0; j < total; ++j) {
                            FormulaCellValue value = store.values[j];
                            // For each formula whose type is not 2, the cell index is looked up at
                            // its row and column. If the index no longer holds this exact value
                            // object, the formula is removed from the store; otherwise it is
                            // evaluated.
                            if (value != null && value.getType() != 2) {
                                cell.column = value.col;

                                Cell cellValue = store2.lookup(
                                        value.row,
                                        cell,
                                        4
                                );

                                if (cellValue == null || cellValue.value != value) {
                                    store.remove(j);
                                }
                                else {
                                    activeEvalContext.evaluate(value);
                                }
                            }
                        }

                        activeEvalContext.dependencies.markSheet(sheet.index);
                    }

                    if (calcEnabled) {
                        activeEvalContext.dependencies.flush();
                    }
                } catch (BiffException b) {
                    // A BiffException with code 17 and an empty message is swallowed; any other is
                    // kept and rethrown after cleanup, once the calculate setting has been
                    // restored.
                    biffException = b;
                    if (b.code == 17 && StringUtils.isEmpty(b.getMessage())) {
                        biffException = null;
                    }
                } finally {
                    for (int sheetIndex = 0; sheetIndex < sheetCount; ++sheetIndex) {
                        workbook.sheetList.getSheet(sheetIndex).sheet.cellAccess.popState();
                    }

                    activeEvalContext.close();
                }

                if (biffException != null) {
                    this.context.calcSettings.setCalculate(shouldCalculate);
                    throw biffException;
                }
            }

            this.context.calcSettings.setCalculate(shouldCalculate);
        }

        PdfSettings docInfo = writeRequest.documentInfo;
        this.documentInfo = docInfo;
        docInfo.openAction = writeRequest.openAction;
        this.documentInfo.conformance = writeRequest.conformance;

        // Each built-in property is trimmed when present. The first exception, for example a value
        // that is not a String failing the cast, silently skips the rest, so later fields keep
        // their previous values.
        try {
            this.documentInfo.author = (String) this.context.getBuiltInProperties().valueOf("Author");

            if (this.documentInfo.author != null) {
                this.documentInfo.author = this.documentInfo.author.trim();
            }

            this.documentInfo.title = (String) this.context.getBuiltInProperties().valueOf("Title");

            if (this.documentInfo.title != null) {
                this.documentInfo.title = this.documentInfo.title.trim();
            }

            this.documentInfo.subject = (String) this.context.getBuiltInProperties().valueOf("Subject");

            if (this.documentInfo.subject != null) {
                this.documentInfo.subject = this.documentInfo.subject.trim();
            }

            this.documentInfo.keywords = (String) this.context.getBuiltInProperties().valueOf("Keywords");

            if (this.documentInfo.keywords != null) {
                this.documentInfo.keywords = this.documentInfo.keywords.trim();
            }
        }
        catch (Exception ignored) {}

        // Custom properties are copied as strings only when customPropertiesMode is non-zero. Type
        // 0 becomes "True" or "False", 1 a stringified date, 2 a formatted number and 4 the string
        // itself; any other type is stringified. A repeated name keeps the last value.
        if (this.documentInfo.customPropertiesMode != 0 && this.context.sheetList.getCustomProperties() != null) {
            this.documentInfo.customProperties = new HashMap();
            Iterator iterator = this.context.sheetList.getCustomProperties().iterator();

            while (iterator.hasNext()) {
                DocumentProperties.Property current = (DocumentProperties.Property) iterator.next();
                HashMap properties = this.documentInfo.customProperties;
                String key = current.name;
                int type = current.getType();

                String value2;
                if (type == 0) {
                    value2 = ((Boolean) current.value).booleanValue() ? "True" : "False";
                }
                else if (type == 1) {
                    Object dateValue = (DateTimeValue) current.value;
                    value2 = ByteUtil2.stringify(dateValue);
                }
                else if (type == 2) {
                    value2 = NumberFormat2.format(((Number) current.value).doubleValue());
                }
                else if (type == 4) {
                    value2 = (String) current.value;
                }
                else {
                    value2 = ByteUtil2.stringify(current.value);
                }

                properties.put(key, value2);
            }
        }

        this.contentWriter = new ContentWriter();
        Attributes attributes = writeRequest.attributes;
        attributes.compression = writeRequest.compression;
        Attributes outputSettings = attributes;
        outputSettings.strictConformance = writeRequest.conformance == 2;
        String password = attributes.encrypt ? this.context.sheetList.password : null;
        DocumentRef documentRef = new DocumentRef(
                password,
                outputSettings.fileName
        );
        this.renderer =
                new PdfDocumentWriter(
                        documentRef,
                        this.contentWriter,
                        this.documentInfo,
                        outputSettings.startPage
                );

        String defaultFontName = writeRequest.defaultFontName;
        ((PdfDocumentWriter) this.renderer).defaultFontName = defaultFontName;

        // collectLinks builds linkTargets before any PageLayout receives the map, reading the same
        // pageImages array that was passed to evaluation through PageHolder.
        this.collectLinks();

        for (int index = 0; index < this.pageBuffers.length; index++) {
            WorkbookSheet sheetInfo = this.context.sheetList.getSheet(index);
            if (sheetInfo.isVisible() && sheetInfo.getDrawings() != null && sheetInfo.getDrawings().count() > 0) {
                for (int drawingIndex = 0; drawingIndex < sheetInfo.getDrawings().count(); drawingIndex++) {
                    if (sheetInfo.isVisible() && !sheetInfo.getDrawings().get(drawingIndex).loaded) {
                        sheetInfo.getDrawings().get(drawingIndex).load();
                    }
                }
            }
        }

        this.initPageBuffers();

        new HashMap();
        PdfDestination openAction = this.documentInfo.openAction;
        if (openAction != null) {
            this.resolvedLinks.put(openAction, null);
        }

        this.context.updateLayout();
        if (this.documentInfo == null) {
            throw null;
        }

        LayoutContext loggingLayoutContext = new LayoutContext(
                this.context,
                this
        );
        loggingLayoutContext.renderer = this.renderer;

        for (int index = 0; index < this.pageBuffers.length; index++) {
            WorkbookSheet worksheet = this.context.sheetList.getSheet(index);

            if (worksheet.isVisible())
                loggingLayoutContext.addSheet(worksheet, outputSettings);
        }

        EvalContext layoutEvalContext = ShapeCollection.createEvalContext(this.context);
        LogEvent logEvent = new LogEvent();
        logEvent.region = this.context.calcSettings.region;
        RenderContext formatContext = new RenderContext(
                this.context,
                true,
                true
        );
        logEvent.renderContext = formatContext;

        int lastSheetIndex = -1;
        int lastPageIndex = -1;
        int pageNumber = 1;

        // Stops when the entries run out or when pageIndex minus startPage reaches pageCount; with
        // startPage 2 and pageCount 3, the loop ends before pageIndex 5.
        for (int pageIndex = 0;
             pageIndex < loggingLayoutContext.entries.size() && pageIndex - outputSettings.startPage < outputSettings.pageCount;
             pageIndex++) {
            LayoutEntry entry = (LayoutEntry) loggingLayoutContext.entries.get(pageIndex);

            // A new section starts when the sheet changes, and also within one sheet when
            // entry.pageIndex changes while neither value is -1.
            if (entry.sheetIndex != lastSheetIndex && lastSheetIndex != -1) {
                this.renderer.newSection();
            }
            if (entry.sheetIndex == lastSheetIndex && lastPageIndex != -1 && entry.pageIndex != -1 && entry.pageIndex != lastPageIndex) {
                this.renderer.newSection();
            }

            // periodically release memory on large documents
            if (pageIndex % 200 == 0 && pageIndex != 0) {
                // Example: at a check that finds 250,000,000 bytes against a baseline of
                // 100,000,000, the growth of 150,000,000 exceeds the limit. Collection and
                // finalization then run, and the baseline becomes 250,000,000.
                long totalMemory = Runtime.getRuntime().totalMemory();
                if (totalMemory - this.lastTotalMemory > 100000000L) {
                    this.lastTotalMemory = totalMemory;
                    System.gc();
                    System.runFinalization();
                }
            }

            WorkbookSheet sheet = this.context.sheetList.getSheet(entry.sheetIndex);

            // On each new sheet without automatic numbering, page numbers restart at that sheet's
            // first page number; otherwise they continue from the previous sheet. A sheet set to
            // start at 5 numbers its pages 5, 6, 7 whatever came before.
            if (entry.sheetIndex != lastSheetIndex && !sheet.getPageSetup().isAutoPageNumber()) {
                pageNumber = sheet.getPageSetup().firstPageNumber;
            }

            // Each laid-out sheet's index needs an entry in pageSettings, whose size feeds the
            // format context for this page.
            SizeSource paperSize = (SizeSource) this.pageSettings.get(entry.sheetIndex);
            formatContext.paperSize = paperSize.getSize();

            PageLayout pageLayout = new PageLayout(
                    sheet,
                    entry,
                    pageNumber,
                    loggingLayoutContext.entries.size(),
                    loggingLayoutContext.entries,
                    outputSettings,
                    this,
                    pageIndex,
                    layoutEvalContext,
                    logEvent
            );

            pageNumber++;
            // Every page gets the exporter's own maps rather than copies, so all pages and the
            // later destination pass work on the same entries.
            pageLayout.linkTargets = this.linkTargets;
            pageLayout.resolvedLinks = this.resolvedLinks;
            pageLayout.namedDestinations = this.namedDestinations;
            pageLayout.destinationNames = this.destinationNames;
            pageLayout.annotationMap = this.annotationMap;

            Renderer pageRenderer = this.renderer;
            boolean useGlobalStyle = sheet.getPageSetup().blackAndWhite;
            if (pageRenderer == null) {
                throw null;
            }

            this.renderer.addPage(pageLayout);

            lastSheetIndex = entry.sheetIndex;
            lastPageIndex = entry.pageIndex;

            // Each page's content is flushed to outputTarget at once. Its size is then added to
            // totalBytes, and offset, line and object counts go back to zero before the next page.
            this.contentWriter.writeTo(this.outputTarget);

            ContentWriter writer = this.contentWriter;
            writer.totalBytes += writer.getSize();
            writer.offset = 0;
            writer.lineCount = 0;
            writer.objectCount = 0;

            if (this.context == null) {
                throw null;
            }
        }

        // With no layout entries the export fails with code 6 unless allowEmpty is set; in that
        // case a single blank page, sized from the first sheet's setup, is added.
        if (loggingLayoutContext.entries.size() == 0) {
            if (!outputSettings.allowEmpty) {
                throw new BiffException(6, "There is nothing to output/print.");
            }

            PageLayout emptyPage = this.createEmptyPage();

            this.renderer.addPage(emptyPage);
        }

        if (this.renderer instanceof PdfDocumentWriter) {
            PdfDocumentWriter pdfWriter = (PdfDocumentWriter) this.renderer;

            // Each destination string is split on '_', so "3_10.5_200" gives page 3 at (10.5,
            // 200). Render text that points at the link area's current name is renamed to that
            // string, and the area takes the same name. A NamedDestination is then registered
            // under that name unless one already exists.
            if (this.namedDestinations != null && this.namedDestinations.size() > 0) {
                DocumentState documentState = pdfWriter.state;
                for (Object key : this.namedDestinations.keySet()) {
                    CellHandle cell = (CellHandle) this.namedDestinations.get(key);
                    String destKey = (String) this.destinationNames.get(cell);

                    if (destKey != null && destKey.length() > 0) {
                        String[] parts = StringUtils.split(destKey, '_');
                        int destinationPage = ByteUtil2.parseInt(parts[0]);
                        float offsetX = Float.parseFloat(parts[1]);
                        float offsetY = Float.parseFloat(parts[2]);
                        LinkArea reference = (LinkArea) this.annotationMap.get(key);

                        for (Object o2 : pdfWriter.state.destinations.references) {
                            RenderText renderText = (RenderText) o2;
                            if (StringUtils.equal(
                                    renderText.destinationName,
                                    reference.name
                            )) {
                                renderText.destinationName = (String) this.destinationNames.get(cell);
                            }
                        }

                        reference.name = (String) this.destinationNames.get(cell);

                        if (documentState.destinations.byName.get(reference.name) == null) {
                            NamedDestination destination =
                                    new NamedDestination(
                                            destinationPage,
                                            new Point3(offsetX, offsetY),
                                            documentState.document
                                    );

                            documentState.destinations.byName.put(reference.name, destination);
                        }
                    }
                }
            }
        }

        // The open action is added to the outline at index 0 while the PDF writer is still
        // assigned.
        PdfDestination namedDestination = this.documentInfo.openAction;
        if (namedDestination != null) {
            this.addNamedDestination(namedDestination, 0);
        }

        // finish runs before the last flush, so what it writes also reaches outputTarget;
        // afterwards the writer is marked closed and both writer references are cleared.
        this.renderer.finish();
        this.contentWriter.writeTo(this.outputTarget);
        this.contentWriter.closed = true;
        this.contentWriter = null;
        this.renderer = null;
        layoutEvalContext.close();
    }

    /**
     * Under the sheet's index, records each drawing's current visibility, then sets every
     * drawing's visibility to 2. A later call for the same sheet replaces the saved array.
     */
    public final void saveStates(WorkbookSheet worksheet)
    {
        ShapeCollection drawingHandler = worksheet.getDrawings();

        if (drawingHandler != null) {
            int[] flags = new int[drawingHandler.count()];

            this.savedFlags.put(worksheet.index, flags);

            for (int i = 0; i < drawingHandler.count(); i++) {
                DrawingObject container = drawingHandler.get(i);

                flags[i] = container.getVisibility();

                container.setVisibility(2);
            }
        }
    }

    /**
     * Prepares a visible sheet. It saves drawing visibility, pushes cell access state 17 and
     * records the resulting index, and stores the tracker. It installs new SheetOutputSink and
     * SheetCharMapper instances on the sheet and in the per-sheet arrays, and saves a non-empty
     * drawing list. savedLayers is indexed by worksheet.index, the other arrays by index.
     */
    public final void preparePage(WorkbookSheet worksheet, int index)
    {
        this.saveStates(worksheet);

        Worksheet calcSheet = worksheet.sheet;
        calcSheet.cellAccess.pushState(17);
        this.pageBuffers[index] = calcSheet.cellAccess.index;
        calcSheet.cellAccess.setOption(2, true);
        this.savedLayers[worksheet.index] = calcSheet.cellAccess.tracker;
        this.primaryWriters[index] = new SheetOutputSink(calcSheet, 16383);
        calcSheet.outputSink = this.primaryWriters[index];
        this.secondaryWriters[index] = new SheetCharMapper(calcSheet, 16383);
        calcSheet.charMapper = this.secondaryWriters[index];

        DrawingLinks drawingContainer = worksheet.drawingList;

        if (drawingContainer != null && drawingContainer.size() > 0) {
            this.pageResources[index] = new HashMap();
            drawingContainer.save();
        }
    }

    /**
     * Re-saves drawing visibility once per run of consecutive pages from the same sheet, because
     * each page is compared only with the previous page's sheet. It then puts every sheet's
     * captured index back. Sheets prepared by preparePage also get their tracker and writers back,
     * and non-empty drawing lists are restored.
     */
    public final void restoreStates()
    {
        if (this.pages != null && this.pages.size() > 0) {
            Iterator iterator = this.pages.iterator();
            int lastSheetIndex = -1;

            while (iterator.hasNext()) {
                PageLayout page = (PageLayout) iterator.next();
                WorkbookSheet worksheet = page.sheet;

                if (worksheet != null) {
                    int sheetIndex = worksheet.index;

                    if (sheetIndex != lastSheetIndex) {
                        this.saveStates(worksheet);
                        lastSheetIndex = sheetIndex;
                    }
                }
            }
        }

        for (int i = 0; i < this.pageBuffers.length; ++i) {
            WorkbookSheet worksheet = this.context.sheetList.getSheet(i);
            Worksheet calcSheet = worksheet.sheet;
            calcSheet.cellAccess.index = this.pageBuffers[i];

            if (this.savedLayers[i] != null) {
                calcSheet.cellAccess.tracker = this.savedLayers[i];
                calcSheet.outputSink = this.primaryWriters[i];
                calcSheet.charMapper = this.secondaryWriters[i];
            }

            DrawingLinks drawingContainer = worksheet.drawingList;
            if (drawingContainer != null && drawingContainer.size() > 0) {
                drawingContainer.restore();
            }
        }
    }

    /**
     * Renders the page and writes it through an ExportScope; the bitmap's image is dropped in the
     * finally block whether or not writing succeeds.
     */
    public final void renderPageTo(int pageNumber, Attributes attributes, ByteStream outputStream)
    {
        ExportScope scope = new ExportScope();
        BitmapBuffer bitmap = null;

        try {
            bitmap = this.renderPage(pageNumber, attributes);
            scope.write(outputStream, attributes, bitmap);
        } finally {
            if (bitmap != null) {
                bitmap.image = null;
            }
        }
    }

    /**
     * Pops one state per sheet and resets cell access and writers only for sheets that preparePage
     * set up. It then restores each drawing's visibility from savedFlags and sets the entry to
     * null, so a repeated call does not apply it again.
     */
    public final void finishPages()
    {
        for (int i = 0; i < this.pageBuffers.length; i++) {
            Worksheet sheet = this.context.sheetList.getSheet(i).sheet;
            sheet.cellAccess.popState();

            if (this.savedLayers[i] != null) {
                sheet.cellAccess.reset();
                sheet.resetOutputSink();
                sheet.resetCharMapper();
            }
        }

        for (WorkbookSheet worksheet : (Iterable<WorkbookSheet>) this.context.sheetList) {

            int[] flags = (int[]) this.savedFlags.get(
                    worksheet.index
            );

            if (flags != null)
                for (int flagIndex = 0; flagIndex < flags.length; flagIndex++) {
                    worksheet.getDrawings().get(flagIndex).setVisibility(flags[flagIndex]);
                }

            this.savedFlags.put(worksheet.index, null);
        }
    }

    /**
     * Rebuilds linkTargets from scratch for visible sheets of type 1, using three sources in
     * order. The sheet's own entries come first. Next come the entries in pageImages for that
     * sheet, the only ones whose range cells get attached. Last come drawing-object entries, which
     * get no range walk. Since registerLink skips mapped entries, the first source to resolve an
     * entry wins.
     */
    public final void collectLinks()
    {
        HashMap cellDataMap = new HashMap();
        Iterator cellDataList = this.context.sheetList.definedNames.iterator();

        while (cellDataList.hasNext()) {
            DefinedNameEntry definedName = (DefinedNameEntry) cellDataList.next();
            cellDataMap.put(definedName.record.name, definedName);
        }

        this.linkTargets = new HashMap();

        for (int index = 0; index < this.context.sheetList.getCount(); index++) {
            WorkbookSheet sheet = this.context.sheetList.getSheet(index);
            if (sheet.type == 1 && sheet.isVisible()) {

                int i;
                for (i = 0; i < sheet.entries.getCount(); ++i) {
                    DrawingEntry targetCell = sheet.entries.get(i);
                    this.registerLink(targetCell, sheet, false);
                }

                if (this.pageImages != null) {
                    DrawingEntryList drawableContainer = this.pageImages[index];
                    if (drawableContainer != null) {
                        for (i = 0; i < drawableContainer.getCount(); ++i) {
                            DrawingEntry targetCell = drawableContainer.get(i);
                            this.registerLink(targetCell, sheet, true);
                        }
                    }
                }

                if (sheet.drawingObjects != null) {
                    Iterator drawingIterator = sheet.getDrawingObjects().iterator();

                    while (drawingIterator.hasNext()) {
                        DrawingObject obj = (DrawingObject) drawingIterator.next();
                        DrawingEntry targetCell = obj.getEntry();
                        if (targetCell != null) {
                            this.registerLink(targetCell, null, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Falls back to A4 when there is no workbook or it has no sheets; otherwise PaperSizes fills
     * the holders, which start at A4, from the first sheet's page setup.
     */
    public final PageLayout createEmptyPage()
    {
        Workbook workbook = this.context;
        // A4 size in inches
        double pageWidth = 8.267716535433072D;
        double pageHeight = 11.692913385826772D;

        if (workbook != null && workbook.sheetList.getCount() > 0) {
            PageSetup pageStyle = this.context.sheetList.getSheet(0).getPageSetup();

            double[] widthHolder = { 8.267716535433072D };
            double[] heightHolder = { 11.692913385826772D };

            PaperSizes.getPaperSize(pageStyle, widthHolder, heightHolder);

            pageWidth = widthHolder[0];
            pageHeight = heightHolder[0];
        }

        PageLayout emptyPage = new PageLayout();
        emptyPage.blank = true;
        emptyPage.widthInches = pageWidth;
        emptyPage.heightInches = pageHeight;
        // Page size in points is inches times 72, so A4 gives about 595.3 by 841.9.
        emptyPage.pageSize[0] = pageWidth * 72.0D;
        emptyPage.pageSize[1] = pageHeight * 72.0D;

        return emptyPage;
    }

    /**
     * FunctionCache that carries the pageImages array into formula evaluation; it holds the same
     * array object that collectLinks later reads.
     */
    public class PageHolder extends FunctionCache
    {
        public DrawingEntryList[] pages;

        public PageHolder(DrawingEntryList[] pages)
        {
            this.pages = pages;
        }
    }
}
