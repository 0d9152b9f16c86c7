/*
 * Builds a paginated rendering of a workbook sheet in the constructor and then writes single pages
 * to a stream on demand. The constructor configures a PdfExporter, prepares the chosen sheet and
 * reads buffers for the other sheets, lays out pages and creates one PageBlock per layout page
 * with running page numbers, storing the total in pageCount. renderPage picks an output path from
 * the export mode and chart style: PDF page blocks, TIFF or raster images through a decoded
 * picture, SVG and mode 21 through renderPageTo, and modes 20 and 22 through dedicated writers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class PageRenderer {
    public Workbook document; 
    public WorkbookSheet section;
    public int pageCount = 0;
    public ExportOptions options;
    public PdfExporter renderContext; 

    public PageRenderer(WorkbookSheet section, ExportOptions options) {
        this.document = section.workbook.workbookSettings;
        this.section = section;
        this.options = options;
        // For PNG output the option flags are overwritten with a fixed value before anything else
        // reads them.
        if (options.getStyle() == ChartStyle.PNG) {
            this.options.flags = 139273;
        }
        this.renderContext = new PdfExporter(this.document);
        // The active sheet's theme settings are passed only when the options ask for a template;
        // otherwise null is passed.
        RenderSettings settings = new RenderSettings(options.hasTemplate ? this.document.sheetList.getActive().getThemeSettings() : null, options.name);
        this.renderContext.renderer = new RendererAdapter(settings);
        PdfExporter pdfExporter = this.renderContext;
        ExportOptions exportOptions = this.options;
        if (pdfExporter == null) {
            throw null;
        }
        String name = exportOptions.name;
        pdfExporter.collectLinks();
        new HashMap<>();
        pdfExporter.exportContext.getLayout();

        pdfExporter.currentPage = section;
        // The target sheet is prepared first; the loop below readies the cell access of every
        // other sheet index and stores its buffer in the page buffer at that index.
        pdfExporter.preparePage(section, section.pageIndex);


        for (int i = 0; i < pdfExporter.pageBuffers.length; i++) {
            if (i != section.pageIndex) {

                WorkbookSheet classInfo = pdfExporter.exportContext.sheetList.getSheetAt(i);

                Worksheet worksheet = classInfo.sheet;
                worksheet.cellAccess.prepareRead(16);
                pdfExporter.pageBuffers[i] = worksheet.cellAccess.buffer;
            }
        }

        PageLayout pageLayout = new PageLayout(pdfExporter.exportContext, pdfExporter);
        pageLayout.renderer = pdfExporter.renderer;
        pageLayout.prepare(section, exportOptions);

        EvalOptions scriptOptions = new EvalOptions();
        scriptOptions.strict = true;
        scriptOptions.autoRecalc = false;
        // Page formulas are evaluated in strict mode without automatic recalculation, and the same
        // EvalContext and FormulaState are shared by every page block built below.
        EvalContext context = new EvalContext(section, 3, scriptOptions);

        FormulaState formulaState = new FormulaState();
        Workbook context2 = pdfExporter.exportContext;
        formulaState.settings = context2.calcSettings.mode;
        Calculator calculator = new Calculator(context2, true, true);
        formulaState.calculator = calculator;

        pdfExporter.renderedPages = new ArrayList<>();

        int pageIndex = -1;
        int pageIndex2 = 1;
        // Page numbers run on from entry to entry; when an entry's sheet has a different pageIndex
        // from the previous one and a non-empty page setup, numbering restarts at that setup's
        // firstPage. Example: two pages of a sheet with an empty setup get 1 and 2, then a sheet
        // with firstPage 5 starts at 5.
        for (int i2 = 0; i2 < pageLayout.pages.size(); i2++) {

            PageEntry pageEntry = (PageEntry) pageLayout.pages.get(i2);
            WorkbookSheet classInfo2 = pdfExporter.exportContext.sheetList.getSheetAt(pageEntry.sheetIndex);

            if (classInfo2.pageIndex != pageIndex && !classInfo2.getPageSetup().isEmpty()) {
                pageIndex2 = classInfo2.getPageSetup().firstPage;
            }

            // Each entry points the shared calculator at its own sheet's render settings before
            // its block is built.
            calculator.sheetRef = ((SheetRenderInfo) pdfExporter.pageSettings.get(pageEntry.sheetIndex)).getValue();

            EvalContext context3 = context;

            PageBlock pageBlock = new PageBlock(classInfo2, pageEntry, pageIndex2, pageLayout.pages.size(),
                    pageLayout.pages, exportOptions, pdfExporter, i2, context3, formulaState);

            pageIndex2++;
            pageIndex = classInfo2.pageIndex;
            ByteUtil2.add(pdfExporter.renderedPages, pageBlock);
            context = context3;

        }

        // An empty layout yields no pages unless writeEmptyPage is set, in which case one empty
        // block is added and pageCount becomes 1.
        if (pageLayout.pages.size() == 0 && exportOptions.writeEmptyPage) {
            PageBlock createEmptyPage = pdfExporter.createEmptyPage();

            ByteUtil2.add(pdfExporter.renderedPages, createEmptyPage);
        }
        pdfExporter.finishPages();

        // If no pages list was created, pageCount keeps its initial 0.
        if (this.renderContext.renderedPages != null) {
            this.pageCount = this.renderContext.renderedPages.size();
        }
        new ArrayList<>();
    }

    /**
     * Renders page i into stream, throwing IllegalArgumentException when i is below
     * options.startPage. The PDF, raster, mode 20 and mode 22 paths rewind the stream to 0
     * afterwards; the TIFF path and the renderPageTo paths leave its position as the writer left
     * it.
     */
    public void renderPage(int i, ByteStream stream) {
        ExportOptions exportOptions = this.options;
        if (i >= exportOptions.startPage ) {
            PdfExporter pdfExporter = this.renderContext;
            if (pdfExporter == null) {
                throw null;
            }
            // Mode 0 selects the path by chart style; any other mode picks a writer by the mode
            // number.
            if (exportOptions.mode == 0) {
                ChartStyle chartStyle = exportOptions.getStyle();
                if (chartStyle == ChartStyle.PDF) {
                    try {
                            // An index at or past the rendered page count writes nothing, yet
                            // finishPages still runs and the stream is still rewound; a negative
                            // index reaches get and fails there, surfacing as BiffException code
                            // 4.
                            if (i < pdfExporter.renderedPages.size()) {
                                if (i >= 0 && i < pdfExporter.renderedPages.size()) {
                                    exportOptions.valid = true;
                                }
                                if (i < 0) {
                                    exportOptions.valid = false;
                                }
                                pdfExporter.restoreStates();
                                PageBlock pageBlock = (PageBlock) pdfExporter.renderedPages.get(i);
                                CanvasUtil.renderBlock(pageBlock, stream, pdfExporter.renderer, exportOptions);
                            }
                    } catch (BiffException e) {
                        throw e;
                    } catch (Exception e2) {
                        throw new BiffException(4, e2.getMessage());
                    } finally {
                        pdfExporter.finishPages();
                    }
                    stream.seek(0L);
                    return;
                } else if (chartStyle == ChartStyle.TIFF) {
                    DecodedPicture renderPageAt = pdfExporter.renderPageAt(i, exportOptions);
                    // A null picture means nothing is written and the stream is left as it is.
                    if (renderPageAt == null) {
                        return;
                    }
                    BitmapHelpers.render(renderPageAt, stream, exportOptions.scale);
                    // The picture's data reference is dropped once it has been written.
                    renderPageAt.data = null;
                    return;
                } else if (chartStyle == ChartStyle.PNG || chartStyle == ChartStyle.JPEG || chartStyle == ChartStyle.BMP) {
                    DecodedPicture renderPageAt2 = pdfExporter.renderPageAt(i, exportOptions);
                    if (renderPageAt2 == null) {
                        return;
                    }
                    renderPageAt2.renderTo(stream, chartStyle);
                    stream.seek(0L);
                    renderPageAt2.data = null;
                    return;
                } else if (chartStyle != ChartStyle.SVG) {
                    return;
                } else {
                    pdfExporter.renderPageTo(i, exportOptions, stream);
                }
            } else {
                // Render settings are built the same way as in the constructor, with the theme
                // only when a template is requested.
                RenderSettings renderSettings = new RenderSettings(exportOptions.hasTemplate ? pdfExporter.exportContext.sheetList.getActive().getThemeSettings() : null, exportOptions.name);
                int i2 = exportOptions.mode;
                if (i2 == 20) {
                    XpsDocumentWriter xpsDocumentWriter = new XpsDocumentWriter(renderSettings, stream);
                    xpsDocumentWriter.options = exportOptions.pageRange;
                    ((PageBlock) pdfExporter.renderedPages.get(i)).renderTo(xpsDocumentWriter);
                    xpsDocumentWriter.finish();
                    stream.seek(0L);
                    return;
                } else if (i2 == 22) {
                    // The layout engine is created on first use and then reused for later pages,
                    // keeping the page range from the options of that first call.
                    if (pdfExporter.layoutEngine == null) {
                        pdfExporter.layoutEngine = new LayoutEngine(renderSettings, exportOptions.textSettings);
                        pdfExporter.layoutEngine.options = exportOptions.pageRange;
                    }
                    PageBlock pageBlock2 = (PageBlock) pdfExporter.renderedPages.get(i);
                    pdfExporter.layoutEngine.renderBlock(pageBlock2, stream, exportOptions.layoutSettings);
                    if (pdfExporter.layoutEngine == null) {
                        throw null;
                    }
                    stream.seek(0L);
                    return;
                } else if (i2 != 21) {
                    return;
                } else {
                    pdfExporter.renderPageTo(i, exportOptions, stream);
                }
            }
        } else
        throw new IllegalArgumentException("Index of to be rendered page must be not less than page index set in ImageOrPrintOptions: " + this.options.startPage);
    }
}
