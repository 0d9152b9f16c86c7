/*
 * Holds per-export state for writing a workbook in an export format: lists of styles, rules and
 * patterns, a formula renderer bound to the workbook's sheet list, and the formula prefix and
 * version tag picked from the format. The constructor reads the sheet count, so the workbook's
 * sheet list must be ready when it runs. formatCell turns a cell's stored formula bytes into text
 * through the renderer, and addNumberStyle appends number styles. release drops the held
 * references, after which formatCell can no longer render.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class NumberFormatter implements ReleasableExportState {
    public Workbook locale;
    public ExportFormat formatVersion;
    public ArrayList symbols;
    public ArrayList groups;
    public FormatContext context;
    public ArrayList styles;
    public ArrayList rules;
    public ArrayList patterns;
    public FormulaRenderer encoder;
    public ArrayList entries;
    public HashMap cache;
    public String[] patternSegments;
    public int[] digitBuffer;
    public String prefix;
    public String versionTag;
    public boolean legacyMode;

    public NumberFormatter(Workbook workbook, ExportFormat format) {
        this.locale = workbook;
        this.formatVersion = format;
        this.symbols = new ArrayList();
        this.groups = new ArrayList();
        this.context = new FormatContext();
        this.styles = new ArrayList();
        this.groups = new ArrayList();
        this.rules = new ArrayList();
        this.patterns = new ArrayList();
        new HashMap();
        // One segment slot per sheet; the count is read once here, so the array does not grow with
        // the workbook.
        this.patternSegments = new String[this.locale.sheetList.getSheetCount()];
        this.cache = new HashMap();
        this.entries = new ArrayList();
        this.encoder = new FormulaRenderer(this.locale.sheetList);
        if (this.formatVersion instanceof ExportFormat) {
            ExportFormat odsFormat = this.formatVersion;
            // An ODF 1.1 format selects the "oooc:" prefix with legacyMode false; every other case
            // falls through to version 1.2 with "of:" and legacyMode true.
            if (odsFormat.odf11) {
                this.versionTag = "1.1";
                this.prefix = "oooc:";
                this.legacyMode = false;
                return;
            }
        }
        this.versionTag = "1.2";
        this.prefix = "of:";
        this.legacyMode = true;
    }

    public String formatCell(CellHandle cell) {
        CellHandle other;

        byte[] formulaBytes = cell.getFormulaBytes();
        if (formulaBytes == null) {
            // A cell without formula bytes yields null, as does a referenced cell holding no
            // tokens below.
            return null;
        }

        // Bytes in the reference form point at a cell holding the real formula; its row and column
        // come back through the one-element arrays.
        if (this.locale.sheetList.formulaParser.isRefMatch((byte) 1, formulaBytes)) {
            int[] keyPair = {0};
            int[] colIndex = {0};
            this.locale.sheetList.formulaParser.readReference(formulaBytes, keyPair, colIndex);
            int row = keyPair[0];
            int col = colIndex[0];

            // A reference back to this very cell uses the cell itself instead of a sheet lookup.
            if ((row == cell.getRowIndex() && col == cell.cellData.column)) {
                other = cell;
            } else {
                other = cell.sheet.getCell(row, col);
            }

            if (other.isFormulaCell()) {
                FormulaCellValue ref = (FormulaCellValue) other.cellData.value;
                if (ref.getTokens() != null) {
                    // The tokens are rendered relative to this cell's row and column; the last
                    // flag is true unless the referenced value isSharedOwner.
                    return this.encoder.decodeFormula(-1, -1, ref.getTokens().tokens, cell.getRowIndex(), cell.cellData.column, !ref.isSharedOwner());
                }
            }
            return null;
        }

        // A plain formula renders its own bytes at this cell's position with the flag false.
        return this.encoder.decodeFormula(-1, -1, formulaBytes, cell.getRowIndex(), cell.cellData.column, false);
    }

    /**
     * Appends a style named "N" plus digits, so digits 3 gives "N3", of kind 1, with one element
     * of type 4 carrying min-integer-digits 1; digits affects only the name.
     */
    public final void addNumberStyle(int digits) {
        NumberStyle style = new NumberStyle();
        ByteUtil.addItem(this.styles, style);
        style.name = "N" + digits;
        style.kind = 1;
        NumberStyleElement prop = new NumberStyleElement(4, null);
        ByteUtil.addItem(style.properties, prop);
        ByteUtil.addItem(prop.attributes, new String[]{"min-integer-digits", "1"});
    }

    @Override
    public void release() {
        this.formatVersion = null;
        this.groups = null;
        this.patterns = null;
        this.encoder = null;
        this.rules = null;
        this.cache = null;
        this.symbols = null;
        this.prefix = null;
        this.entries = null;
        this.styles = null;
        this.context = null;
        this.digitBuffer = null;
        this.locale = null;
        this.patternSegments = null;
    }
}
