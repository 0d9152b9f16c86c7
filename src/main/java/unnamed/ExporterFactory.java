/*
 * Maps a format number to its exporter through static methods only; the private constructor
 * prevents instances.
 */
package unnamed;

/** Picks the exporter of a file format. */
public final class ExporterFactory {
    private ExporterFactory() {
    }

    /** The exporters of this build (13: PDF); each format without one is refused. */
    public static Exporter create(Workbook workbook, int format, WorkbookSaveOptions options) {
        if (format == 13) {
            return new PdfTableExporter(workbook);
        }
        // An unsupported format is refused by throwing, never by returning null, so callers need
        // no null check on the result.
        throw new FormulaException(4, "Saving in format " + format + " is not supported.");
    }
}
