/*
 * Tracks the target sheet and the previous sheet between uses; parse always throws the
 * unsupported-format error for XML Spreadsheet 2003.
 */
package unnamed;

/** Parses the content of one sheet of an XML spreadsheet. */
public class XmlSheetParser {
    public WorkbookSheet target;
    public WorkbookSheet previousSheet;

    public void reset() {
        // Both links are cleared so a reused parser carries nothing over from the last sheet.
        this.target = null;
        this.previousSheet = null;
    }

    public WorksheetImpl parse(XmlInput content) {
        throw UnsupportedFormat.of("XML Spreadsheet 2003");
    }
}
