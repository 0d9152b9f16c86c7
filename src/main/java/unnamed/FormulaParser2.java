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
    public List<ClassInfo> classes = new ArrayList<>();
    /** The sheet of the formula, whose tables a reference without a table name means. */
    public ClassInfo currentClass;
    /** What the formula belongs to: a cell's formula, a name, a chart... */
    public Object owner;

    public FormulaParser2() {
    }

    public FormulaParser2(Workbook workbook, int mode, boolean localized) {
        this(workbook, mode, localized, workbook.fileFormat);
    }

    public FormulaParser2(Workbook workbook, int mode, boolean localized, int fileFormat) {
        this(workbook, mode, localized, fileFormat, false);
    }

    /** mode 0 compiles for values (64), any other for references (32); toBiff writes the old format. */
    public FormulaParser2(Workbook workbook, int mode, boolean localized, int fileFormat, boolean toBiff) {
        this.workbook = workbook;
        this.book = workbook.sheetList;
        this.mode = mode == 0 ? 64 : 32;
        this.localized = localized;
        this.fileFormat = fileFormat;
        this.toBiff = toBiff;
        this.legacyMode = toBiff;
        if (book != null) {
            for (int i = 0; i < book.count(); i++) {
                classes.add(book.getSheetAt(i));
            }
        }
    }

    /** The code of a structured reference's special item: #All 1, #Headers 2, #Data 4, #Totals 8, #This Row and @ 16; 0 for none. */
    public byte specialItemCode(String item) {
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
        if (errorMessage == null) {
            errorMessage = message;
        }
    }

    public void error(StringBuilder message) {
        error(message.toString());
    }
}
