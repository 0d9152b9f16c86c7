/*
 * Adds the odf11 flag, which is false by default, so ODF 1.2 is written unless it is set.
 */
package unnamed;

/** The save options of an ODS export: those of its file kind, and whether to write ODF 1.1 instead of 1.2. */
public class ExportFormat extends WorkbookSaveOptions {
    public boolean odf11;

    public ExportFormat(int fileType) {
        super(fileType);
    }
}
