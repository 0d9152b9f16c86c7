/*
 * Robolectric tests of the Excel-to-PDF screen and of the spreadsheet, formula, chart and metafile
 * code behind it. setUp clears FileProvider's static root cache and the click debounce, grants
 * storage permissions and makes the app folder. The screen tests open the screen from home or
 * directly, answer the file-pick request with a file Uri, name the output and poll the main looper
 * until the PDF opens or the export ends. The PDF's text is then read back with iText. The
 * remaining tests call lower-level classes directly, most of them on a one-sheet workbook that
 * plainWorkbook saves with POI and loads as the app does.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.awt.geom.PathIterator;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.Map;

import butterknife.internal.Debounce;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AbstractSheetCell;
import unnamed.ArcSlice;
import unnamed.ArrayRange;
import unnamed.BlipImage;
import unnamed.AxisPainter;
import unnamed.CanvasUtil;
import unnamed.CellRange;
import unnamed.Cells;
import unnamed.CellRef;
import unnamed.Charset2;
import unnamed.CodeInstructionReader;
import unnamed.CodeWriter;
import unnamed.Color2;
import unnamed.ColumnCellIterator;
import unnamed.DefaultCanvas;
import unnamed.DiamondShape;
import unnamed.DrawingEntry;
import unnamed.DrawingStateManager;
import unnamed.DrawingLinks;
import unnamed.EmptyValue;
import unnamed.ExclusiveFlags;
import unnamed.ExpressionNode;
import unnamed.FormulaDecompiler;
import unnamed.FormulaParser2;
import unnamed.FormulaTextRenderer;
import unnamed.Font2;
import unnamed.FontState;
import unnamed.GlyphRun;
import unnamed.HLinkRecord;
import unnamed.HtmlContext;
import unnamed.HtmlParser;
import unnamed.ImageSegment;
import unnamed.InputBuffer;
import unnamed.IntValue;
import unnamed.LayoutParams;
import unnamed.JaggedArrayValue;
import unnamed.MaterialDialog;
import unnamed.PlaybackCursor;
import unnamed.Point3;
import unnamed.Rect3;
import unnamed.RenderBackend;
import unnamed.RenderGroup;
import unnamed.RenderVisitor;
import unnamed.ResolvedSheetRef;
import unnamed.RichText;
import unnamed.SeriesDataPoint;
import unnamed.Size2;
import unnamed.Series;
import unnamed.SolidBrush;
import unnamed.SortedMarkerList;
import unnamed.StringValue;
import unnamed.Style;
import unnamed.TableRef;
import unnamed.TextBoxRenderer;
import unnamed.TextLayout;
import unnamed.Value;
import unnamed.ValueState;
import unnamed.Widget;
import unnamed.Workbook;
import unnamed.Worksheet;
import unnamed.TextLayoutBase;
import unnamed.ByteOutput;
import unnamed.ByteUtil2;
import unnamed.NumberParseOptions;
import unnamed.OleObject;

@RunWith(RobolectricTestRunner.class)
public class ExcelToPdfActivityTest {
    /**
     * A header row, then rows mixing text and numbers. The PDF check expects 12 and 500 without a
     * decimal part, and 1.5 and 4.25 as written.
     */
    private static final Object[][] CELLS = {{"Item", "Count", "Price"}, {"Pens", 12, 1.5}, {"Paper", 500, 4.25}};
    private File pdfDir;

    @Before
    public void setUp() throws Exception {
        // Clears click debounce state an earlier test may have left, so the first click in this
        // test is not dropped.
        Debounce.reset();
        // FileProvider keeps the roots it read statically, and each test has its own storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Where exported PDFs are expected. Only the app folder above it is made here.
        pdfDir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/PDFfiles");
        pdfDir.getParentFile().mkdirs();
    }

    private static ExcelToPdfActivity openFromHome() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.llPdfConverter.performClick();
        // Idling the main looper runs the posted work, so the tiles are bound before one is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = home.findViewById(R.id.recyclerViewCreateNewPDF);
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records the intent the tile click started rather than launching it, so the
        // screen is built from that intent.
        return Robolectric.buildActivity(ExcelToPdfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void pick(ExcelToPdfActivity activity, File file) {
        activity.findViewById(R.id.select_excel_file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answers the picker the click started with RESULT_OK and the file's Uri, as a file
        // chooser would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Create, then the name asked for, OK; waits until the PDF is open or the export has ended. */
    private static void createNamed(ExcelToPdfActivity activity, String name) throws InterruptedException {
        activity.mCreateExcelPdf.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog askName = (MaterialDialog) ShadowDialog.getLatestDialog();
        askName.inputView.setText(name);
        askName.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls for at most 400 × 25 ms, about 10 seconds. It stops early once the open-PDF button
        // shows or selectedUri is cleared, and idles the looper each turn so the result posted
        // from the export is delivered.
        for (int i = 0; i < 400 && activity.mOpenPdf.getVisibility() != View.VISIBLE && activity.selectedUri != null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aWorkbookFromHomeBecomesAPdfHoldingItsCells() throws Exception {
        File xlsx = new File(Environment.getExternalStorageDirectory(), "stock.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            Sheet sheet = book.createSheet("Stock");
            for (int r = 0; r < CELLS.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < CELLS[r].length; c++) {
                    if (CELLS[r][c] instanceof String) {
                        row.createCell(c).setCellValue((String) CELLS[r][c]);
                    } else {
                        // POI stores numbers as doubles, so integers such as 12 are written as
                        // 12.0 and must still appear as 12 in the PDF.
                        row.createCell(c).setCellValue(((Number) CELLS[r][c]).doubleValue());
                    }
                }
            }
            book.write(out);
        }
        ExcelToPdfActivity activity = openFromHome();
        pick(activity, xlsx);
        // The create button is expected to be enabled only once a workbook has been picked.
        assertTrue(activity.mCreateExcelPdf.isEnabled());
        createNamed(activity, "stock");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PreviewDialog);
        File pdf = new File(pdfDir, "stock.pdf");
        assertEquals(pdf.getPath(), activity.outputPdfPath);
        // Page 1 alone is read, so all nine cells must land on the first page.
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        for (String cell : new String[]{"Item", "Count", "Price", "Pens", "12", "1.5", "Paper", "500", "4.25"}) {
            assertTrue(text, text.contains(cell));
        }
    }

    @Test
    public void aFileThatIsNoWorkbookIsRefusedAndABlankNameToo() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        // An empty file with a .txt extension, opened without going through home.
        txt.createNewFile();
        ExcelToPdfActivity activity = Robolectric.buildActivity(ExcelToPdfActivity.class).setup().get();
        pick(activity, txt);
        // The Snackbar's message view is found by the material library's own id.
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.extension_not_supported), message.getText().toString());
        assertFalse(activity.mCreateExcelPdf.isEnabled());

        // A whitespace-only name must be refused with its own message and must leave outputPdfPath
        // null.
        activity.onFileNameEntered(null, "  ");
        shadowOf(Looper.getMainLooper()).idle();
        message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.snackbar_name_not_blank), message.getText().toString());
        assertEquals(null, activity.outputPdfPath);
    }

    @Test
    public void aDamagedWorkbookIsReportedAsAnErrorNotAsACreatedPdf() throws Exception {
        File xlsx = new File(Environment.getExternalStorageDirectory(), "damaged.xlsx");
        try (FileOutputStream out = new FileOutputStream(xlsx)) {
            // Plain text under an .xlsx name, so picking accepts it and the failure shows only
            // when reading it.
            out.write("not a workbook".getBytes("UTF-8"));
        }
        ExcelToPdfActivity activity = openFromHome();
        pick(activity, xlsx);
        createNamed(activity, "damaged");
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_occurred), message.getText().toString());
        // The open-PDF button must stay hidden, so a failed export does not look like a created
        // PDF.
        assertTrue(activity.mOpenPdf.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aLinkToANetworkShareIsBuiltAndReadsBack() {
        HLinkRecord link = new HLinkRecord(new CellRange(1, 2, 1, 2), "Report", "\\\\server\\share\\report.xlsx", null);
        assertEquals((byte) 0xD0, link.data[8]);
        assertEquals(2, link.data[24]);
        // Parsing the built bytes must give back the same address and label, so writer and parser
        // agree on the layout for a UNC path.
        DrawingEntry entry = new DrawingLinks(null).parse(link.data);
        assertEquals("\\\\server\\share\\report.xlsx", entry.address);
        assertEquals("Report", entry.label);
    }

    @Test
    public void aLessThanFormulaCompilesToTheCodesItIsReadBackAs() {
        ExpressionNode[] comparisons = {new ExpressionNode.LessThanOp(null), new ExpressionNode.LessEqualOp(null)};
        String[] expected = {"=1<2", "=1<=2"};
        for (int i = 0; i < comparisons.length; i++) {
            comparisons[i].left = new IntValue(1);
            comparisons[i].right = new IntValue(2);
            CodeWriter code = new CodeWriter(new byte[16]);
            // Each operator is compiled into a fresh 16-byte buffer, and code.offset marks how far
            // it wrote.
            comparisons[i].write(new char[0], new FormulaParser2(), code);
            assertEquals(expected[i], new FormulaDecompiler(null).parseFormula(0, code.offset, code.bytes, 0, 0));
        }
    }

    @Test
    public void aWebPageSheetMarkedVisibleStaysVisibleAndOneMarkedHiddenIsHidden() throws Exception {
        HtmlContext context = new HtmlContext(null, null, null);
        context.sheet = plainWorkbook().sheetList.getSheetAt(0);
        for (String state : new String[]{"SheetVisible", "SheetHidden"}) {
            // The same context and sheet are reused, so the hidden run starts from a visible
            // sheet. The flag must follow each value read, not keep a default.
            HtmlParser.readWorksheetOptions(CanvasUtil.parseXml("<xml><x:ExcelWorksheet><x:WorksheetOptions><x:Visible>"
                    + state + "</x:Visible></x:WorksheetOptions></x:ExcelWorksheet></xml>", false), context);
            assertEquals(state, state.equals("SheetVisible"), context.sheet.visible);
        }
    }

    @Test
    public void aDateAxisCountsWholeYearsOnlyPastTheReferenceMonthAndDay() {
        // 15 Jun 2000 to 20 Mar 2002 (serials 36692, 37335) is less than two years: rounded up, 2
        assertEquals(2, AxisPainter.getDateDifference(3, 37335, 36692, false));
    }

    @Test
    public void aDiamondOutlineIsItsFourEdgesOnly() {
        Widget box = new Widget(null, 30);
        PathIterator it = new DiamondShape(new DefaultCanvas(100, 60, null, null, null, null, null), 0, 0, box)
                .createBounds(new Rect3(0, 0, 100, 60)).shape.getPathIterator(null);
        int steps = 0;
        for (; !it.isDone(); it.next()) {
            steps++;
        }
        // move to the top, three edges, close: no line across the middle
        assertEquals(5, steps);
    }

    @Test
    public void aRibbonIsTurnedTheSameWayEachTimeItIsDrawn() {
        Widget ribbon = new Widget(null, 30);
        // Subtype 53 with visible false is the case that adds a half turn to the drawing.
        ribbon.subtype = 53;
        ribbon.visible = false;
        ribbon.width = 100;
        ribbon.height = 40;
        float[][] turns = new float[2][];
        for (int i = 0; i < 2; i++) {
            DefaultCanvas canvas = new DefaultCanvas(100, 40, null, null, null, null, null);
            // The renderer is built twice for the same widget on fresh canvases. Both times must
            // give the same canvas transform, and rotation must stay 0, so the extra turn is never
            // written back onto the widget.
            new TextBoxRenderer(canvas, 0, 0, ribbon);
            turns[i] = canvas.state.transform.getElements();
        }
        assertEquals(0, ribbon.rotation);
        assertArrayEquals(turns[0], turns[1], 0.001f);
    }

    @Test
    public void aRowRangeRunningPastItsValuesIsPaddedWithTheFill() {
        Value[] row = {new StringValue("a"), new StringValue("b"), new StringValue("c"), new StringValue("d")};
        Value[] segment = new ArrayRange(row, false, 2, 3, 0, 1, EmptyValue.INSTANCE).getSegments(0);
        // The segment needs three cells, but only c and d remain from index 2, so the last cell is
        // the fill value.
        assertArrayEquals(new Value[]{row[2], row[3], EmptyValue.INSTANCE}, segment);
    }

    @Test
    public void aColumnOfAnArrayWithAShorterLaterRowLeavesThatRowEmpty() {
        Value c = new StringValue("c");
        Value[][] grid = {{new StringValue("a"), new StringValue("b"), c}, {new StringValue("d")}};
        Value column = new JaggedArrayValue(grid).simplifyRange(new int[]{2}, null);
        // The second row has no index 2, so its slot is null: neither the fill nor an index error.
        assertArrayEquals(new Value[]{c, null}, ((ArrayRange) column).elements);
    }

    @Test
    public void lookingUpAChartPointWithoutAFormatAddsNone() {
        SortedMarkerList markers = new Series(null, 0).getMarkers();
        // Looking up a missing marker gives null and must not insert one. Only getOrCreate adds,
        // and find then returns that same object.
        assertNull(markers.find(2));
        assertEquals(0, markers.size());
        assertSame(markers.getOrCreate(2), markers.find(2));
    }

    @Test
    public void aFreshStateTakesACopyOfAnEmptyValue() {
        ValueState cleared = new ValueState(null);
        cleared.setType(1);
        // Switching to type 1 and back to 0 leaves a cleared state. The copy must then report 0 as
        // well.
        cleared.setType(0);
        ValueState copy = new ValueState(null);
        copy.copyFrom(cleared);
        assertEquals(0, copy.getType());
    }

    @Test
    public void aRowRangeStartingPastItsFirstValueWritesTheValuesItHolds() {
        Value[] row = {new StringValue("a"), new StringValue("b"), new StringValue("c")};
        StringBuilder text = new StringBuilder();
        new ArrayRange(row, false, 1, 3, 0, 1, EmptyValue.INSTANCE).appendTo(text, null);
        // Values b and c are written, then the range's third slot, which is empty, leaves nothing
        // between the last comma and the brace.
        assertEquals("{b,c,}", text.toString());
    }

    @Test
    public void aWholeNumberFrom32768UpInAFormulaReadsAsItIs() throws Exception {
        assertEquals("=40000", new FormulaTextRenderer(plainWorkbook(), 0, false, 255, false)
                .render(new byte[]{0x1E, 0x40, (byte) 0x9C}, 0, 3));
    }

    @Test
    public void aSheetOfAWorkbookInAnotherFolderKeepsTheFolderOutsideTheBrackets() throws Exception {
        StringBuilder text = new StringBuilder();
        new FormulaTextRenderer(plainWorkbook(), 0, false, 255, false)
                .appendExternalSheet("C:\\Data\\Book.xlsx", "Sheet1", text);
        // Quotes wrap the whole reference, but only the file name goes in square brackets. Each
        // doubled backslash in the Java literal is one character.
        assertEquals("'C:\\Data\\[Book.xlsx]Sheet1'!", text.toString());
    }

    @Test
    public void aSingleTableColumnWhoseNameHoldsASignGetsItsOwnBrackets() throws Exception {
        FormulaTextRenderer renderer = new FormulaTextRenderer(plainWorkbook(), 0, false, 255, false);
        renderer.out = new StringBuilder();
        // A space or a sign inside a column name makes it need its own brackets.
        renderer.appendEscaped("Total $", 1);
        assertEquals("[Total $]", renderer.out.toString());
    }

    @Test
    public void aLocaleNumberWithAFractionParsesToItsWholePart() {
        // The US grouping comma is accepted and the fraction dropped, not rounded.
        assertEquals(1234L, ByteUtil2.parseNumber2("1,234.5", new NumberParseOptions(Locale.US, false)));
    }

    @Test
    public void aLocaleIntegerWithAFractionParsesToItsWholePart() {
        // Surrounding spaces are allowed, and 12.75 gives 12, not 13.
        assertEquals(12, ByteUtil2.parseInteger(" 12.75 ", new NumberParseOptions(Locale.US, false)));
    }

    @Test
    public void aTableColumnNameIsWrittenAsItIsReadBack() {
        TableRef.TableRange range = new TableRef.TableRange(new ResolvedSheetRef(0, null, "Sales"), new CellRef.RefPosition(0, "Qty"));
        CodeWriter code = new CodeWriter(new byte[32]);
        // The table name is expected to be written from this offset, beyond the first 14 bytes the
        // reader is given.
        code.extraPosition = 14;
        range.write(new char[0], new FormulaParser2(), code);
        CodeInstructionReader reader = new CodeInstructionReader();
        reader.setSource(code.bytes, 0, 14);
        reader.advanceOpcode();
        // The operand position read back must point where the writer put the extra data.
        assertEquals(code.extraPosition, reader.operandPos);
        // Six bytes is "Qty" as three 2-byte characters.
        assertEquals("Qty", Charset2.unicode().decode(code.bytes, 19, 6));
    }

    @Test
    public void aCursorOnOneValueOfAFewRowsFindsItInItsRow() {
        StringValue value = new StringValue("a");
        PlaybackCursor cursor = new ArrayRange(new Value[]{value}, false, 0, 1, 2, 3, EmptyValue.INSTANCE).openCursor(null, true);
        // The single value sits at row 2, column 0, within the rows the range covers.
        assertSame(value, cursor.getItem(2, 0));
    }

    @Test
    public void aColumnOfThreeValuesIsOneColumnAndNotOneRow() {
        Value[] column = {new StringValue("a"), new StringValue("b"), new StringValue("c")};
        ArrayRange range = new ArrayRange(column, true, 0, 3, 0, 1, EmptyValue.INSTANCE);
        // With the column flag set, three values form one column, so isSingleRow must be false.
        assertTrue(range.isSingleColumn(null));
        assertFalse(range.isSingleRow(null));
    }

    @Test
    public void aRowRangeStartingPastItsValuesHasTheFillAsItsFirstCell() {
        Value[] row = {new StringValue("a"), new StringValue("b")};
        // A start index past the two values resolves to the fill object itself.
        assertSame(EmptyValue.INSTANCE, new ArrayRange(row, false, 2, 2, 0, 1, EmptyValue.INSTANCE).resolve(null));
    }

    @Test
    public void anEmptyRowOfARowRangeIsAsWideAsTheRange() {
        Value[] row = {new StringValue("a"), new StringValue("b"), new StringValue("c")};
        Value empty = new ArrayRange(row, false, 0, 3, 1, 2, EmptyValue.INSTANCE).simplifyRef(new int[]{0}, null);
        // The empty row simplified out of the range keeps its full width of 3 columns, on one row.
        assertEquals(1, ((AbstractSheetCell) empty).getMaxRow());
        assertEquals(3, ((AbstractSheetCell) empty).getMaxColumn());
    }

    /**
     * The timeout guards against a search that loops. "ab" can hold at most two matches.
     */
    @Test(timeout = 20000)
    public void aSegmentSearchTakesEachMatchOnceAndEnds() {
        assertTrue(TextLayoutBase.findAllMatches("ab").size() <= 2);
    }

    @Test
    public void theStockLightGrayBrushOfANewMetafileIsLightGray() {
        byte[] emf = new byte[44];
        ByteBuffer.wrap(emf).order(ByteOrder.LITTLE_ENDIAN).putInt(0, 1).putInt(4, 44).putInt(40, 0x464D4520);
        DrawingStateManager state = new DrawingStateManager(new InputBuffer(emf));
        state.currentState.selectObject(0x80000001L);
        // A state built over just a header, before any record is played, must already resolve this
        // stock handle to a solid brush of 192, 192, 192.
        assertEquals(Color2.fromRgb(192, 192, 192), ((SolidBrush) state.currentState.getBrush()).color);
    }

    @Test
    public void anEmbeddedObjectWhosePathRunsToTheStreamEndLoadsWithoutData() throws Exception {
        OleObject object = new OleObject(plainWorkbook().sheetList.getSheetAt(0).getDrawings());
        // The first stream ends right after its leading bytes. The second goes on with a path that
        // runs to the end with nothing after it.
        byte[][] streams = {{9, 0, 0, 0, 2, 0}, {9, 0, 0, 0, 2, 0, 'a', '.', 'x', 'l', 's'}};
        for (byte[] stream : streams) {
            // The same object parses both streams. Neither may yield data, and the path from the
            // second must be kept.
            object.parseNativeStream(new ByteOutput(stream, 0, stream.length, false, true));
            assertNull(object.data);
        }
        assertEquals("a.xls", object.sourcePath);
    }

    @Test
    public void aSuperscriptRunIsDrawnSmallerThanItsFont() {
        DefaultCanvas canvas = new DefaultCanvas(100, 40, null, null, null, null, null);
        // Every backend method answers 12f. A backend call whose return type is not float or void
        // would therefore fail with a ClassCastException during this render.
        canvas.backend = (RenderBackend) Proxy.newProxyInstance(RenderBackend.class.getClassLoader(),
                new Class<?>[]{RenderBackend.class}, (proxy, method, args) -> 12f);
        ExclusiveFlags superscript = new ExclusiveFlags();
        superscript.setAlignTop(true);
        superscript.offset = 30;
        Style runs = new Style();
        runs.add("2", new Font2("Arial", 10), Color2.black(), superscript, 2);
        TextLayout text = new TextLayout(new Rect3(0, 0, 100, 40), new LayoutParams(), runs, new Font2("Arial", 10), false);
        text.laidOut = true;
        text.render(canvas, false);
        GlyphRun drawn = (GlyphRun) ((RenderGroup) canvas.rootPath.children.get(0)).children.get(0);
        // A 10-point run marked as superscript must come out at 7.
        assertEquals(7, drawn.style.size, 0.001f);
    }

    @Test
    public void aButtonRenderedAgainIsDrawnWhereItWasTheFirstTime() {
        Widget button = new Widget(null, 7);
        button.x = 10;
        button.y = 10;
        button.width = 60;
        button.height = 20;
        button.setTargetCanvas(new DefaultCanvas(100, 40, null, null, null, null, null));
        // Rendering twice must not shift the widget: x and the render bounds must match after the
        // second pass.
        button.render();
        float x = button.x;
        float left = button.getRenderBounds().x;
        button.render();
        assertEquals(x, button.x, 0.001f);
        assertEquals(left, button.getRenderBounds().x, 0.001f);
    }

    @Test
    public void aPieSliceOfAChartPointLeavesTheCanvasStateAsItFoundIt() {
        SeriesDataPoint point = new SeriesDataPoint();
        point.graphics = new DefaultCanvas(100, 60, null, null, null, null, null);
        new ArcSlice(0, 0, 100, 60, 10, 30, 90, Color2.black(), 0, 2, 1, point).draw(point.graphics);
        // Each saveState in the slice's drawing must be paired with a restoreState, leaving the
        // stack empty.
        assertEquals(0, point.graphics.stateStack.size());
    }

    @Test
    public void aPictureResetToNoPixelsSerializesToNoBytes() {
        BlipImage picture = new BlipImage();
        picture.reset();
        // After reset, serialize must give an empty array.
        assertEquals(0, picture.serialize().length);
    }

    @Test
    public void aSharedFormulaPointerCopiedTwoColumnsOnPointsTwoColumnsOn() throws Exception {
        // token 1 of the large grid: row 3, column 5
        byte[] tokens = {1, 3, 0, 0, 0, 5, 0};
        ByteUtil2.resizeInstructions(plainWorkbook().sheetList, 0, 0, 0, 9, 2, 0, tokens, 0, 7);
        // Copied two columns on, the column byte goes from 5 to 7.
        assertEquals(7, tokens[5]);
    }

    @Test
    public void aColumnInsertShiftsAReferencePastASubtype29Token() throws Exception {
        // token 24 of subtype 29 (6 bytes), then token 1 of the large grid: row 3, column 5
        byte[] tokens = {24, 29, 0, 0, 0, 0, 1, 3, 0, 0, 0, 5, 0};
        ByteUtil2.rewriteBytecodeOffsets(plainWorkbook().sheetList.getSheetAt(0), true, 0, 2, 0, 1, 0, tokens.length, tokens);
        // The 6-byte subtype-29 token must be skipped by its length, so the reference starting at
        // index 6 is found and its column moves from 5 to 7.
        assertEquals(7, tokens[11]);
    }

    @Test
    public void aColumnWalkedInReverseStartsAtItsLastRow() throws Exception {
        Worksheet sheet = plainWorkbook().sheetList.getSheetAt(0).sheet;
        for (int r = 0; r < 3; r++) {
            // Rows 0 to 2 of column 0 get numbers, so the walk has three cells.
            sheet.getCell(r, 0, true).setNumber(r);
        }
        ColumnCellIterator cells = new ColumnCellIterator(new Cells(sheet, null), 0, 2, 0, true, 5, true);
        assertEquals(2, cells.next().row);
        assertEquals(1, cells.next().row);
    }

    @Test
    public void aTwoLetterAnsiTextRecordOfAMetafileIsDrawnAsItsLetters() {
        ByteBuffer emf = ByteBuffer.allocate(132).order(ByteOrder.LITTLE_ENDIAN);
        emf.putInt(0, 1).putInt(4, 44).putInt(16, 99).putInt(20, 99).putInt(40, 0x464D4520);
        // EXTTEXTOUTA: two characters at offset 76, padded to four bytes, then their spacing at offset 80
        emf.putInt(44, 83).putInt(48, 88).putInt(88, 2).putInt(92, 76).putInt(116, 80).put(120, (byte) 'a').put(121, (byte) 'b');
        StringBuilder drawn = new StringBuilder();
        // The font callback returns null, and the visitor only collects the labels of drawn glyph
        // runs.
        ByteUtil2.renderRecords(new ImageSegment(new Point3(0, 0), new Size2(100, 100), emf.array()), (family, style, text) -> null)
                .accept(new RenderVisitor(null) {
                    @Override
                    public void visitGlyphs(GlyphRun glyphs) {
                        drawn.append(glyphs.label);
                    }
                });
        assertEquals("ab", drawn.toString());
    }

    @Test
    public void aFormattedTextCopiedToAnotherWorkbookKeepsTheFontOfItsRun() throws Exception {
        Workbook from = plainWorkbook();
        Workbook to = plainWorkbook();
        FontState bold = new FontState(from.sheetList, null, false);
        bold.setBold(true);
        byte[] runs = new byte[4];
        // The bold font is added to the source workbook only. Its index is written at offset 2 of
        // the run bytes.
        ByteUtil2.writeShort(runs, 2, (short) from.sheetList.stylesTable.addFont(bold));
        RichText copy = new RichText("Bold", null);
        copy.copyTo(from.sheetList.getSheetAt(0).sheet.getCell(0, 0, true), new RichText("Bold", runs),
                to.sheetList.getSheetAt(0).sheet.getCell(0, 0, true), null);
        // The copied run's font index, read unsigned, must point to a bold font in the target
        // workbook's table.
        assertTrue(to.sheetList.stylesTable.get(ByteUtil2.readShort(copy.runBytes, 2) & 0xffff).bold);
    }

    /** A workbook of one empty sheet, saved and loaded as the app loads a chosen file. */
    private static Workbook plainWorkbook() throws Exception {
        File xlsx = new File(Environment.getExternalStorageDirectory(), "plain.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            book.createSheet("Plain");
            book.write(out);
        }
        // Each call rewrites plain.xlsx and loads a new Workbook, so two calls give two separate
        // workbooks.
        return new Workbook(xlsx.getPath());
    }
}
