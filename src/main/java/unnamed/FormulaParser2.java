/*
 * Carries the settings and results of compiling formula text into code for one workbook. A caller
 * picks a section with a prepare method, which sets the stage and operand class and clears the
 * last error. Tokens then read the flags and the current cell and resolve sheet parts through the
 * lookup helpers. They report problems through error, which keeps only the first message. parse
 * compiles text with FormulaParser and turns a BiffException into a null result with the error
 * recorded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State of one formula compilation: what the tokens read while they resolve their references,
 * size and write their code, and the first error they report.
 */
public class FormulaParser2 extends FormulaOperand {
    /** Operand class the next operand is compiled for: 32 reference, 64 value, 96 array. */
    public int mode = 64;
    /** Compiling a shared formula. */
    public boolean sharedFlag;
    /** Compiling an array formula. */
    public boolean arrayFlag;
    /** Writing for the old file format (BIFF): 30 arguments at most, older function codes. */
    public boolean legacyMode;
    /** Short reference operands (no 3D header). */
    public boolean compact;
    /** Set while inside an operator that already reserved its header. */
    public boolean colFlag;
    public boolean strict;
    /** References are written in R1C1 notation. */
    public boolean r1c1;
    /** References are limited to the old row and column counts. */
    public boolean shortRefs;
    public boolean wideFlag;
    public boolean relative;
    public boolean relativeFlag;
    public boolean rowFlag;
    public boolean localized;
    public boolean trackRefs;
    public boolean allowExternalRefs;
    public boolean toBiff;
    public boolean convertingRevisions;
    public boolean pendingNullCheck;
    /** Cell the formula belongs to, for relative references. */
    public int curRow;
    public int curCol;
    /**
     * These are the zero-based last row and column: 1048576 rows and 16384 columns.
     */
    public int maxRow = 1048575;
    public int maxCol = 16383;
    public int tokenKind;
    public int stage;
    public int refMode;
    public int fileFormat;
    /** Resolved reference texts, when trackRefs is set. */
    public HashMap<String, Object> refCache;
    /** The first error reported, or null. */
    public String errorMessage;
    /** The workbook the formula is compiled for, and its sheets (with their tables). */
    public Workbook workbook;
    public Workbook2 book;
    public List<WorkbookSheet> classes = new ArrayList<>();
    /** The sheet of the formula, whose tables a reference without a table name means. */
    public WorkbookSheet currentClass;
    /** What the formula belongs to: a cell's formula, a name, a chart... */
    public Object owner;

    public FormulaParser2() {
    }

    public FormulaParser2(Workbook workbook, int mode, boolean localized) {
        // Compiles for the workbook's own file format.
        this(workbook, mode, localized, workbook.fileFormat);
    }

    public FormulaParser2(Workbook workbook, int mode, boolean localized, int fileFormat) {
        this(workbook, mode, localized, fileFormat, false);
    }

    /** mode 0 compiles for values (64), any other for references (32); toBiff writes the old format. */
    public FormulaParser2(Workbook workbook, int mode, boolean localized, int fileFormat, boolean toBiff) {
        this.workbook = workbook;
        // book may be null. Then classes stays empty and isNamed is always false.
        this.book = workbook.sheetList;
        // Any nonzero mode means references: 0 gives 64, and 1 or 2 give 32.
        this.mode = mode == 0 ? 64 : 32;
        this.localized = localized;
        this.fileFormat = fileFormat;
        this.toBiff = toBiff;
        // Writing for BIFF also turns on the old-format limits.
        this.legacyMode = toBiff;
        if (book != null) {
            for (int i = 0; i < book.count(); i++) {
                // classes keeps book's sheet order, so position i holds sheet i.
                classes.add(book.getSheetAt(i));
            }
        }
    }

    // The sections of a workbook's formulas: what the formulas compiled next belong to (stage)
    // and the operand class they compile for. Cells and rules give values; names, charts,
    // drawings and linked objects refer to cells.

    private void beginSection(int stage, int mode) {
        // Every section starts without an error, owner or cached references left over from the
        // section before.
        this.stage = stage;
        this.mode = mode;
        resetState();
    }

    public void prepareCells() {
        beginSection(1, 64);
    }

    public void prepareNames() {
        beginSection(2, 32);
    }

    public void prepareCharts() {
        beginSection(3, 32);
    }

    public void prepareDrawings() {
        beginSection(4, 32);
    }

    public void prepareConditionalFormats() {
        beginSection(6, 64);
    }

    public void prepareValidations() {
        beginSection(7, 64);
    }

    public void prepareLinkedObjects() {
        beginSection(8, 32);
    }

    public void prepareExtraFormulas() {
        beginSection(9, 64);
    }

    public void prepareExtensions() {
        beginSection(11, 64);
    }

    public void prepareStyleFormulas() {
        beginSection(12, 64);
    }

    /** Forgets the error and the resolved references of the formulas compiled so far. */
    public void resetState() {
        errorMessage = null;
        owner = null;
        // refCache exists only after initRefCache; before that there is nothing to clear.
        if (refCache != null) {
            refCache.clear();
        }
    }

    /**
     * The code of a formula that only points at another cell's (a member of a shared or array
     * formula): the opcode, the row (4 bytes) and the column (2 bytes, relative flags with
     * relative).
     */
    public static byte[] encodeRef(int row, short col, boolean relative, byte opcode) {
        // The code is seven bytes: the opcode at 0, the row as 4 bytes from 1, and the column word
        // as 2 bytes from 5.
        byte[] code = new byte[7];
        code[0] = opcode;
        ByteUtil2.putInt(code, 1, row);
        // The column is masked with MAX_COL before the relative flags are ORed in. With relative
        // set, both row and column count from the owning cell.
        int bits = col & StoredReference.MAX_COL;
        if (relative) {
            bits |= StoredReference.ROW_RELATIVE | StoredReference.COL_RELATIVE;
        }
        ByteUtil2.putShort(code, 5, (short) bits);
        return code;
    }

    /** A sheet part that is the name of a sheet of the workbook, or null. */
    public ResolvedSheetRef lookupRef(String text) {
        // A '[' marks a book part, so such text is never resolved as a local sheet.
        return text.indexOf('[') >= 0 ? null : CanvasUtil.resolveSheet(null, text, this);
    }

    /** A sheet part written as a name ("!Name"): the sheet of that name, or null. */
    public ResolvedSheetRef resolveName(String name, boolean quiet) {
        // With quiet set, a failed lookup returns null without recording an error.
        ResolvedSheetRef sheets = CanvasUtil.resolveSheet(null, name, this);
        if (sheets == null && !quiet) {
            error("Unknown sheet: " + name);
        }
        return sheets;
    }

    /** The sheet of the formula itself. */
    public ResolvedSheetRef selfRef(boolean quiet) {
        if (currentClass == null) {
            if (!quiet) {
                error("The formula has no sheet.");
            }
            return null;
        }
        // The ExternSheetRef spans just the current sheet: its first and last index are both that
        // sheet's index.
        return new ResolvedSheetRef(currentClass.index, new ExternSheetRef(0, currentClass.index, currentClass.index), currentClass.name);
    }

    /** The sheet part of a reference to a deleted sheet. */
    public ResolvedSheetRef newErrorRef() {
        // Index -1 and no extern entry stand for a sheet that no longer exists.
        return new ResolvedSheetRef(-1, null, "#REF!");
    }

    public boolean isNamed(String text) {
        return book != null && book.findSheetByName(text) != null;
    }

    /** The code of a structured reference's special item: #All 1, #Headers 2, #Data 4, #Totals 8, #This Row and @ 16; 0 for none. */
    public byte specialItemCode(String item) {
        // Matching ignores case under the root locale, so #DATA and #data both give 4.
        switch (item.toLowerCase(java.util.Locale.ROOT)) {
            case "#all":
                return 1;
            case "#headers":
                return 2;
            case "#data":
                return 4;
            case "#totals":
                return 8;
            case "#this row":
            case "@":
                return 16;
            default:
                return 0;
        }
    }

    public void initRefCache() {
        refCache = new HashMap<>();
    }

    /** Records the error; only the first one of a compilation is kept. */
    public void error(String message) {
        // Later errors are dropped until resetState, so the message names the first problem found.
        if (errorMessage == null) {
            errorMessage = message;
        }
    }

    public void error(StringBuilder message) {
        error(message.toString());
    }

    /** The cells of the sheet compiled for, set before its formulas are compiled again. */
    public Object sheetData;

    /**
     * Compiles formula text for the cell (curRow, curCol); relative stores references relative to
     * the cell, as shared formulas do. Throws BiffException when the text does not compile.
     */
    public byte[] parseToBytes(String text, boolean relative) {
        // Passes the cell's column, the sheet count and the current sheet index, which is 0
        // without a sheet. book must be set.
        return new FormulaParser(book).compile(curCol, text, 0, book.getSheetCount(),
                currentClass == null ? 0 : currentClass.index, 0, false, allowExternalRefs, relative);
    }

    /** As parseToBytes; null, with the error recorded, when the text does not compile. */
    public byte[] parse(String text, boolean relative) {
        try {
            // Only BiffException is caught. Its message goes through error, so an error recorded
            // earlier is kept in its place.
            return parseToBytes(text, relative);
        } catch (BiffException e) {
            error(e.getMessage());
            return null;
        }
    }

    /** The code of a formula that is the constant error value (ptgErr and the error code). */
    public byte[] compile(EvalError error, Object owner, boolean relative) {
        // Returns two bytes: the error opcode 0x1C and the error's code. owner and relative do not
        // change the result.
        return new byte[] {0x1C, error.code};
    }
}
