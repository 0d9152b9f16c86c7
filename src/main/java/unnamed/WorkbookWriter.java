/*
 * Holds the workbook that the binary package's part writers read; it is set once, at construction.
 */
package unnamed;

/** Writes a workbook as a binary (XLSB) package; its part writers take the workbook from here. */
public class WorkbookWriter {
    public final Workbook workbook;

    public WorkbookWriter(Workbook workbook) {
        this.workbook = workbook;
    }
}
