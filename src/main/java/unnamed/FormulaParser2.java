package unnamed;

import java.util.HashMap;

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
