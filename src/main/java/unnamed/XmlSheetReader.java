/*
 * Holds a processor map and a sheet parser. Reading a workbook and collecting its styles both
 * throw the unsupported-format error, and finish empties the processors.
 */
package unnamed;

import java.util.HashMap;

/** Reads SpreadsheetML 2003 (XML spreadsheet) workbooks. */
public class XmlSheetReader {
    public HashMap processors;
    public XmlSheetParser sheetParser;

    /** Reads the workbook part; true when styles follow that need a second pass. */
    public boolean parseWorkbook(Workbook workbook, XmlInput input) {
        throw UnsupportedFormat.of("XML Spreadsheet 2003");
    }

    public void collectStyles(XmlInput input, Workbook workbook) {
        throw UnsupportedFormat.of("XML Spreadsheet 2003");
    }

    public void createSheetParser() {
        // Each call replaces any earlier sheet parser with a fresh one.
        this.sheetParser = new XmlSheetParser();
    }

    public void finish(XmlInput input) {
        // processors is assigned from outside; if it is still null this throws
        // NullPointerException.
        this.processors.clear();
    }
}
