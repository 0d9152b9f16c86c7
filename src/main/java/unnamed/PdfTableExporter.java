/*
 * Renders the workbook into one iText document that writes straight into the caller's ByteStream.
 * For each visible sheet, save picks the paper and margins from the page setup and builds a table
 * through table, which asks usedRange how far the values reach. The document is opened only when
 * the first sheet yields a table, so sheets without values add no pages, and a workbook with none
 * raises an error. close only finishes a document that a failed save left open.
 */
package unnamed;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.OutputStream;

/**
 * Writes a workbook as PDF (format 13) with iText: each visible worksheet's used range as one table,
 * the cells as CellHandle shows them (formatted text: numbers and dates right, booleans centred, text
 * left), columns as wide as the sheet's (narrowed together when wider than the page), on the
 * sheet's paper size, orientation and margins. In evaluation mode each sheet starts with the
 * workbook's evaluation banner (Workbook.getDisplayName).
 */
public class PdfTableExporter implements Exporter {
    public final Workbook workbook;
    public Document document;

    public PdfTableExporter(Workbook workbook) {
        this.workbook = workbook;
    }

    @Override
    public void save(ByteStream output) {
        document = new Document();
        try {
            // getInstance binds the writer to document; the anonymous stream passes every byte on
            // to output, so nothing is buffered here.
            PdfWriter.getInstance(document, new OutputStream() {
                @Override
                public void write(int b) {
                    // A single byte is wrapped in a one-element array because output is written
                    // only as array ranges.
                    output.write(new byte[] {(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    output.write(b, off, len);
                }
            });
            Font bannerFont = new Font(Font.FontFamily.HELVETICA, 8);
            for (int i = 0; i < workbook.sheetList.size(); i++) {
                WorkbookSheet sheet = workbook.sheetList.getSheetAt(i);
                // Hidden sheets and sheets of type 2 are skipped.
                if (!sheet.isVisible() || sheet.sheetType == 2) {
                    continue;
                }
                PageSetup setup = sheet.getPageSetup();
                Rectangle page = pageSize(setup);
                // Margins are in inches and become points at 72 to the inch, so 0.75 gives 54.
                float left = (float) setup.leftMargin * 72;
                float right = (float) setup.rightMargin * 72;
                // The table may be no wider than the page minus the side margins. For example, A4
                // portrait is 595 wide, and with two 0.75 margins that leaves 595 - 108 = 487.
                PdfPTable table = table(sheet, page.getWidth() - left - right);
                // A sheet without values gets no page and no banner.
                if (table == null) {
                    continue;
                }
                // Size and margins are set before open or newPage because iText applies them to
                // the page that starts next.
                document.setPageSize(page);
                document.setMargins(left, right, (float) setup.topMargin * 72, (float) setup.bottomMargin * 72);
                // The first sheet opens the document and each later sheet starts a new page, so
                // every sheet begins on its own page.
                if (document.isOpen()) {
                    document.newPage();
                } else {
                    document.open();
                }
                String banner = workbook.getDisplayName();
                // When present, the banner is repeated at the top of every sheet.
                if (banner != null) {
                    document.add(new Paragraph(banner, bannerFont));
                }
                document.add(table);
            }
            // Reached with the document unopened only when no sheet produced a table.
            if (!document.isOpen()) {
                throw new BiffException(6, "There is nothing to output/print.");
            }
            document.close();
        } catch (DocumentException e) {
            // iText document errors become BiffException code 4 with the same message.
            throw new BiffException(4, e.getMessage());
        }
    }

    /** Finishes the document if save stopped before closing it. */
    @Override
    public void close() {
        if (document != null && document.isOpen()) {
            document.close();
        }
    }

    /** The paper of the page setup (1 Letter, 5 Legal, 8 A3, 9 A4, 11 A5; others A4), turned for landscape (orientation 1). */
    public static Rectangle pageSize(PageSetup setup) {
        Rectangle paper;
        switch (setup.paperSize) {
            case 1:
                paper = PageSize.LETTER;
                break;
            case 5:
                paper = PageSize.LEGAL;
                break;
            case 8:
                paper = PageSize.A3;
                break;
            case 11:
                paper = PageSize.A5;
                break;
            default:
                // Paper code 9 and every code not listed fall through to A4.
                paper = PageSize.A4;
        }
        // rotate swaps width and height, so A4 595x842 becomes 842x595.
        return setup.orientation == 1 ? paper.rotate() : paper;
    }

    /** From A1 to the last row and column holding a value, or null when the sheet holds no values. */
    public static CellRange usedRange(WorkbookSheet sheet) {
        IndexStore rows = sheet.sheet.cellAccess.cells;
        int lastRow = -1;
        int lastColumn = -1;
        // Row indexes from 0 up to the store's getLastColumn() are visited; a row that is absent
        // comes back null and is skipped by the inner loop's condition.
        for (int r = 0; r <= rows.getLastColumn(); r++) {
            RowView row = rows.getRow(r);
            for (int i = 0; row != null && i < row.cellCount(); i++) {
                CellHandle cell = row.cellAt(i);
                // Value type 3 counts as empty, so a row holding only type 3 cells leaves lastRow
                // unchanged.
                if (cell.getValueType() != 3) {
                    lastRow = r;
                    // lastColumn is the maximum over all rows, so the range is a rectangle
                    // covering every value.
                    lastColumn = Math.max(lastColumn, cell.getColumnIndex());
                }
            }
        }
        // The range always starts at A1. A single value at C5 gives rows 0 to 4 and columns 0 to
        // 2, with the blank cells kept.
        return lastRow < 0 ? null : new CellRange(0, 0, lastRow, lastColumn);
    }

    /** The used range of sheet as a table at most width points wide, or null when the sheet holds no values. */
    public static PdfPTable table(WorkbookSheet sheet, float width) {
        IndexStore rows = sheet.sheet.cellAccess.cells;
        CellRange used = usedRange(sheet);
        if (used == null) {
            return null;
        }
        int lastRow = used.lastRow;
        int lastColumn = used.lastColumn;
        // One width for each column from 0 through lastColumn, so the gaps left of the data keep
        // their width.
        float[] widths = new float[lastColumn + 1];
        float total = 0;
        for (int c = 0; c <= lastColumn; c++) {
            widths[c] = (float) sheet.sheet.getColumnWidthPoints(c);
            total += widths[c];
        }
        PdfPTable table = new PdfPTable(widths.length);
        try {
            // Fixes each column's absolute width, with the table total equal to their sum.
            table.setTotalWidth(widths);
        } catch (DocumentException e) {
            throw new BiffException(4, e.getMessage());
        }
        // When the columns together are wider than the space, the total is cut to width and iText
        // narrows them in proportion. For example, two 300-point columns in 487 points become
        // about 243.5 each.
        if (total > width) {
            table.setTotalWidth(width);
        }
        // Locking makes iText use the absolute total instead of a percentage of the page width.
        table.setLockedWidth(true);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        Font font = new Font(Font.FontFamily.HELVETICA, 10);
        for (int r = 0; r <= lastRow; r++) {
            for (int c = 0; c <= lastColumn; c++) {
                // Every position of the rectangle gets a cell, so PdfPTable's row-by-row filling
                // keeps the columns aligned; a missing cell is treated as type 3 and shows "".
                CellHandle cell = rows.peek(r, c);
                int type = cell == null ? 3 : cell.getValueType();
                PdfPCell box = new PdfPCell(new Phrase(type == 3 ? "" : cell.getStringValue(), font));
                box.setBorder(Rectangle.NO_BORDER);
                // Types 4 and 1 align right, type 0 is centred, and every other type aligns left.
                box.setHorizontalAlignment(type == 4 || type == 1 ? Element.ALIGN_RIGHT : type == 0 ? Element.ALIGN_CENTER : Element.ALIGN_LEFT);
                table.addCell(box);
            }
        }
        return table;
    }
}
