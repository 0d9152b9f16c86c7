/*
 * Gathers the chosen sheets into one StringBuilder, then writes it as UTF-8 to path in a single
 * Files.write, which creates or replaces the file. run picks the separator and the sheets, and
 * write emits one sheet. With allSheets, sheets follow one another with no marker between them,
 * and each one counts its rows again from zero.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Saves a workbook as delimited text: the sheet named sheetName, or every sheet when the
 * options ask for all. Tab-separated for format 11, comma-separated otherwise.
 */
public class Loader {
    public final Workbook workbook;
    public final String path;
    public final String sheetName;
    public final SourceFile options;

    public Loader(Workbook workbook, String path, String sheetName, SourceFile options) {
        this.workbook = workbook;
        this.path = path;
        this.sheetName = sheetName;
        this.options = options;
    }

    public void run() {
        char separator = this.options.fileType == 11 ? '\t' : ',';
        StringBuilder out = new StringBuilder();
        Workbook2 sheets = this.workbook.sheetList;
        for (int s = 0; s < sheets.size(); s++) {
            WorkbookSheet info = sheets.getSheetAt(s);
            // The name comparison is exact and case-sensitive, and each sheet's name must be
            // non-null.
            if (this.options.allSheets || info.name.equals(this.sheetName)) {
                this.write(info.sheet, separator, out);
            }
        }
        try {
            Files.write(Paths.get(this.path), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An I/O failure is rethrown unchecked, and nothing is written partially beyond what
            // Files.write managed.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Writes the stored rows of a sheet, with empty lines for missing rows. */
    public void write(Worksheet sheet, char separator, StringBuilder out) {
        IndexStore rows = sheet.cellAccess.cells;
        RangeIterator it = rows.rangeOf(0, rows.getLastColumn(), false);
        int nextRow = 0;
        while (it.hasNext()) {
            StoredRow row = it.current();
            // One newline is added for each row index that has no stored row. For example, after
            // row 2 (nextRow 3), a row at index 5 adds two empty lines for rows 3 and 4; nextRow
            // then ends at 6.
            for (int r = row.getRowIndex(); nextRow < r; nextRow++) {
                out.append('\n');
            }
            int column = 0;
            // One scratch Cell per row is reused by readCell for every cell of that row.
            Cell holder = new Cell();
            for (int p = 0; p < row.size(); p++) {
                // column counts the separators written so far. For example, a first cell at column
                // 2 gets two leading separators, and cells at columns 0 and 3 give a,,,b.
                for (int c = row.columnAt(p); column < c; column++) {
                    out.append(separator);
                }
                String text = row.readCell(p, holder).toDisplayString(true, this.workbook.calcSettings);
                // A field is quoted when it holds the separator, a quote or a newline, and inner
                // quotes are doubled. For example, a"b is written as "a""b". The same rule applies
                // to tab-separated output.
                boolean quote = text.indexOf(separator) >= 0 || text.indexOf('"') >= 0 || text.indexOf('\n') >= 0;
                out.append(quote ? '"' + text.replace("\"", "\"\"") + '"' : text);
            }
            // Every written row ends with a newline, the last one included.
            out.append('\n');
            nextRow++;
        }
    }
}
