/*
 * Gathers static helpers for reading and writing workbooks. format prints numbers the way a
 * formula shows them, toCode turns an LCID into a language code, and findEntry opens an XML reader
 * over a package part. loadWorkbook zips the parts the loader already holds into memory and lets
 * Apache POI parse that as an XLSX workbook. copyBook then copies sheets, values, number formats,
 * merges and sizes into the program's own Workbook model.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/** Small conversions of the workbook readers and writers: numbers, language codes, package parts. */
public final class DoubleFormatter {
    private DoubleFormatter() {
    }

    /** The double of a stored integer. */
    public static double fromInt(int value) {
        // Every int is exactly representable as a double, so this widening loses nothing.
        return value;
    }

    /** The shortest text of a number as a formula shows it (no trailing ".0"). */
    public static String format(double value) {
        // Whole numbers below 1e15 in magnitude print as longs, so 3.0 gives "3" and -0.0 gives
        // "0". Other values use Java's double text with a signed exponent: 1.5E20 becomes
        // "1.5E+20", while 1.0E-5 first turns into "1.0E+-5" and then back into "1.0E-5".
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value).replace("E", "E+").replace("E+-", "E-");
    }

    /** The workbook language code of an LCID: its primary language with the default sub-language. */
    public static int toCode(short lcid) {
        // The low ten bits, the primary language, are kept and the sub-language field is set to 1,
        // so both 0x0409 and 0x0809 give 0x0409.
        return 1 << 10 | lcid & 0x3FF;
    }

    /** An XML reader over a package part (its name matched ignoring case and a leading '/' when ignoreCase), or null without one. */
    public static XmlInput findEntry(ZipArchive zip, String name, boolean ignoreCase) {
        // findEntry is ZipArchive's loose lookup and getEntry its exact one; either way a missing
        // part gives null rather than a reader.
        FileEntry entry = ignoreCase ? zip.findEntry(name) : zip.getEntry(name);
        return entry == null ? null : new XmlInput(zip.open(entry).source);
    }

    /**
     * Loads the Office Open XML workbook package the loader has opened (workbook.contentTypes):
     * Apache POI reads the package and copyBook takes its sheets over.
     */
    public static void loadWorkbook(Workbook workbook, LoadSettings settings, boolean macros) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The ZipOutputStream is closed before its bytes are read, which writes the zip's central
        // directory; reading the bytes inside this block would give an incomplete archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (FileEntry e : workbook.contentTypes) {
                zip.putNextEntry(new ZipEntry(e.name));
                zip.write(workbook.contentTypes.getContent(e));
                zip.closeEntry();
            }
        } catch (IOException e) {
            // Any IOException while the in-memory zip is built is rethrown unchecked, with code
            // 18.
            throw new FormulaException(18, "The zip package cannot be read", e);
        }
        // POI parses the rebuilt package, and try-with-resources closes its workbook once copyBook
        // has copied everything out of it.
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(bytes.toByteArray()))) {
            copyBook(book, workbook);
        } catch (IOException e) {
            throw new FormulaException(18, "The workbook cannot be read", e);
        }
    }

    /**
     * Puts the sheets Apache POI read into workbook: each sheet's name, visibility, cell values
     * (formulas by their cached results) with their number formats, merged areas, column widths and
     * row heights, and the active sheet.
     */
    public static void copyBook(org.apache.poi.ss.usermodel.Workbook book, Workbook workbook) {
        for (Sheet from : book) {
            WorkbookSheet to = workbook.sheetList.addNamedSheet(from.getSheetName());
            // Hidden and very hidden sheets both count as not visible.
            to.visible = book.getSheetVisibility(book.getSheetIndex(from)) == SheetVisibility.VISIBLE;
            Worksheet sheet = to.sheet;
            for (Row row : from) {
                // A row height is copied only when the row has its own format, is hidden, or
                // differs from the sheet's default height; a hidden row gets height 0 instead of
                // its stored height.
                if (row.isFormatted() || row.getZeroHeight() || row.getHeight() != from.getDefaultRowHeight()) {
                    sheet.setRowHeight(row.getRowNum(), row.getZeroHeight() ? 0 : row.getHeightInPoints());
                }
                for (Cell cell : row) {
                    // Formula cells are copied by their cached result type, so only the last
                    // computed value arrives and the formula itself is not carried over.
                    CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
                    Object value;
                    switch (type) {
                        case NUMERIC:
                            value = cell.getNumericCellValue();
                            break;
                        case STRING:
                            value = cell.getStringCellValue();
                            break;
                        case BOOLEAN:
                            value = cell.getBooleanCellValue();
                            break;
                        // Blank, error and other types are skipped; continue moves to the next
                        // cell, so no target cell is created for them.
                        default:
                            continue;
                    }
                    CellHandle target = sheet.getCell(cell.getRowIndex(), cell.getColumnIndex(), true);
                    target.setObjectValue(value);
                    // Format index 0 is the built-in General format, so only cells with some other
                    // format get a style copy; the format string is mapped to this workbook's own
                    // format index through its calc engine.
                    if (cell.getCellStyle().getDataFormat() != 0) {
                        CellState style = target.getStyleCopy();
                        style.setFormatIndex(workbook.calcSettings.engine.formatIndex(cell.getCellStyle().getDataFormatString()));
                        target.applyStyleChanges(style, false);
                    }
                }
            }
            for (CellRangeAddress area : from.getMergedRegions()) {
                // POI's inclusive first and last corners become a start plus row and column
                // counts, so rows 2 to 4 give a height of 3.
                sheet.mergeCells(area.getFirstRow(), area.getFirstColumn(), area.getLastRow() - area.getFirstRow() + 1,
                        area.getLastColumn() - area.getFirstColumn() + 1);
            }
            // getLastCellNum is one past the last cell and -1 for an empty row, so lastColumn ends
            // as the highest zero-based column in use, or stays -1 when no row has cells, and then
            // no widths are copied.
            int lastColumn = -1;
            for (Row row : from) {
                lastColumn = Math.max(lastColumn, row.getLastCellNum() - 1);
            }
            for (int column = 0; column <= lastColumn; column++) {
                // POI column widths are in 1/256 of a character, so the default width in
                // characters is multiplied by 256 for the comparison (8 gives 2048); only columns
                // that differ are copied, as whole pixels.
                if (from.getColumnWidth(column) != from.getDefaultColumnWidth() * 256) {
                    sheet.setColumnWidth(column, Math.round(from.getColumnWidthInPixels(column)));
                }
            }
        }
        if (workbook.sheetList.size() > 0) {
            // This step is skipped when the workbook has no sheets; POI's active index is used as
            // it stands.
            workbook.sheetList.setActiveSheet(book.getActiveSheetIndex());
        }
    }
}
