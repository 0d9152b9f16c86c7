/*
 * Holds the state for writing a workbook: collections of sheets, drawings, charts, relations and
 * names; limits taken from the save settings; and a formula parser, created when first needed,
 * that renders drawing parts. release clears the collections, options and source reference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class ValueTable implements Releasable {

    public Workbook source;
    public String pathP;
    public String pathQ;
    public String workbookPartName = "xl/workbook.xml";
    public String pathR;
    public ArrayList sheetList = new ArrayList();
    public HashMap sharedStrings;
    public ArrayList drawingList;
    public ArrayList chartList;
    public HashMap chartMap;
    public ArrayList pendingParts;
    public HashMap relationMap;
    public HashMap externalLinks;
    public ArrayList sheetRefs;
    public HashMap styleMap;
    public HashMap hiddenMap;
    public HashMap definedNames;

    public SaveSettings options;
    public int maxLimit;
    public boolean hasLimit;
    public boolean initialized = true;
    public FormulaParser2 xmlWriter;

    public ValueTable(Workbook workbook, SaveSettings options) {
        this.definedNames = new HashMap();
        this.externalLinks = new HashMap();
        this.drawingList = new ArrayList();
        this.source = workbook;
        this.chartList = new ArrayList();
        this.chartMap = new HashMap();
        this.hiddenMap = new HashMap();
        this.options = options;
        // With no settings, the limit is Integer.MAX_VALUE and hasLimit is false. With settings,
        // the limit comes from their limits, and hasLimit is true only when passwords are set.
        if (options == null) {
            this.maxLimit = 2147483647;
            this.hasLimit = false;
        } else {
            this.maxLimit = options.limits.maxCount;
            this.hasLimit = options.passwords != null;
        }

    }

    public byte[] renderPart(DrawingObject drawing, String path) {
        // An empty path returns null without creating the parser.
        if (StringTools.isEmpty(path)) {
            return null;
        } else {
            // The parser is created once and then reused. Each call points it at the drawing's
            // sheet and owner before parsing, so calls must not overlap.
            if (this.xmlWriter == null) {
                this.initWriter();
            }

            this.xmlWriter.currentClass = drawing.sheet.sheet;
            this.xmlWriter.prepareDrawings();
            this.xmlWriter.owner = drawing;
            return this.xmlWriter.parse(path, true);
        }
    }

    public void initWriter() {
        // Strict mode is turned off right after construction, before any parse.
        this.xmlWriter = new FormulaParser2(this.source, 1, false, this.source.fileFormat);
        this.xmlWriter.strict = false;
    }

    @Override
    public void release() {
        // Leaves xmlWriter, the paths and the limit fields untouched; only collections, options
        // and source are cleared.
        this.sharedStrings = null;
        this.options = null;
        this.sheetList = null;
        this.hiddenMap = null;
        this.drawingList = null;
        this.externalLinks = null;
        this.relationMap = null;
        this.chartMap = null;
        this.chartList = null;
        this.pendingParts = null;
        this.source = null;
        this.styleMap = null;
        this.definedNames = null;
    }
}
