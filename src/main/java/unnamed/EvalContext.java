/*
 * Carries one formula evaluation: its cell position, mode, flags and error mask, with the workbook
 * and sheet it works on. saveState and restoreState keep a stack of four ints per level (row,
 * column, flags, errorMask), so a node can save, evaluate and then return to an earlier depth.
 * beginTracking and endTracking let a node collect its own error bits and merge them into the
 * caller's mask. child, detached and getStaticContext copy the context for nested evaluations with
 * less tracking, and Dependencies records the sheets and ranges read until flush.
 */
package unnamed;

import java.util.Arrays;
import java.util.logging.Logger;

/**
 * The state of one formula evaluation: the cell being evaluated, the evaluation mode, the flags
 * and error mask collected while operands are resolved, and a stack of saved states that cached
 * nodes restore after they stored their result.
 */
public class EvalContext {
    private static final Logger LOG = Logger.getLogger("formula");
    /** Serial of 9999-12-31, the last date a serial may stand for. */
    private static final double MAX_SERIAL = 2958465.0;

    public EvalScope settings;
    public EvalOptions options;
    public int row;
    public int column;
    /** The cells the formula is evaluated for (the range of an array formula). */
    public CellRange range;
    /** 1 when dependencies are recorded, 3 when evaluating for a range, 6 for a single value. */
    public int mode;
    /** Bits 1 (column) and 2 (row) of the axes still followed while dependencies are tracked. */
    public int flags;
    public int errorMask;
    public int valueType;
    public boolean incremental;
    public boolean trackDeps;
    public boolean cacheEnabled;
    public boolean arrayFormula;
    public boolean keepShape;
    public boolean fullEval;
    /** Set while a function evaluates its arguments in a scratch area (see bounds). */
    public boolean busy;
    /** Evaluate volatile and cached sources again instead of reading their stored results. */
    public boolean forceEvaluate;
    /** Arguments are passed to functions as they are, without conversion. */
    public boolean raw;
    public Workbook workbook;
    /** The sheet evaluated on, its cells and its position among the workbook's sheets. */
    public WorkbookSheet sheet;
    public Worksheet context;
    public int currentSheet;
    /** The cell or name whose formula is evaluated. */
    public Object target;
    /** Row and column the cells of an array result are counted from. */
    public int baseX;
    public int baseY;
    /** The cells the array formula covers, in which relative results are placed. */
    public CellRange bounds;
    /** The sheets of the cell evaluated, as references name them. */
    public ExternSheetRef current;
    /** The top-left and bottom-right of the block the formula is filled over. */
    public CellBlock origin;
    /** Depth of the saved-state stack; saveState pushes, restoreState(depth) returns to it. */
    public int savedState;
    private int[] stack = new int[16];
    /** The state of the calculation run the context belongs to, and the data it works on. */
    public EvalState state;
    public Object data;

    /**
     * Only the scope is set; the sheet fields stay null until setSheet or setSheetIndex is called.
     */
    public EvalContext(EvalScope settings) {
        this.settings = settings;
    }

    /** A context evaluating on sheet within the scope. */
    public EvalContext(WorkbookSheet sheet, EvalScope settings) {
        this.settings = settings;
        setSheet(sheet);
    }

    /**
     * The copy starts with error mask 0, an empty saved-state stack and null target, bounds,
     * origin, current, state and data; busy, forceEvaluate and raw are false.
     */
    public EvalContext(EvalContext other) {
        this.settings = other.settings;
        this.options = other.options;
        this.row = other.row;
        this.column = other.column;
        this.range = other.range;
        this.mode = other.mode;
        this.flags = other.flags;
        this.valueType = other.valueType;
        this.incremental = other.incremental;
        this.trackDeps = other.trackDeps;
        this.cacheEnabled = other.cacheEnabled;
        this.arrayFormula = other.arrayFormula;
        this.keepShape = other.keepShape;
        this.fullEval = other.fullEval;
        this.workbook = other.workbook;
        this.sheet = other.sheet;
        this.context = other.context;
        this.currentSheet = other.currentSheet;
    }

    /** Starts collecting the error mask of one node; the caller keeps the previous mask. */
    public void beginTracking() {
        // The caller keeps errorMask, calls this, evaluates the node, reads the node's bits and
        // then calls endTracking with the kept mask.
        errorMask = 0;
    }

    /** Ends tracking: the previous mask is merged back with what the node collected. */
    public void endTracking(int savedMask) {
        // OR-ing keeps both sets of bits, so the node's errors survive when the caller's mask
        // comes back.
        errorMask |= savedMask;
    }

    /** Pushes row, column, flags and error mask. */
    public void saveState() {
        // Each level takes four ints at depth*4; the array doubles when full, e.g. from 16 ints
        // (four levels) to 32 on the fifth push.
        int at = savedState * 4;
        if (at + 4 > stack.length) {
            stack = Arrays.copyOf(stack, stack.length * 2);
        }
        stack[at] = row;
        stack[at + 1] = column;
        stack[at + 2] = flags;
        stack[at + 3] = errorMask;
        savedState++;
    }

    /** Restores the state pushed at depth and drops everything pushed after it. */
    public void restoreState(int depth) {
        // A depth at or above the current one is ignored, so a second restore to the same depth
        // has no effect. Callers record savedState before saveState and pass that value here.
        if (depth >= savedState) {
            return;
        }
        int at = depth * 4;
        row = stack[at];
        column = stack[at + 1];
        flags = stack[at + 2];
        errorMask = stack[at + 3];
        savedState = depth;
    }

    /** Ends the use of a context made for one evaluation: the saved states are dropped. */
    public void release() {
        // A fresh 16-int stack replaces one that may have grown.
        savedState = 0;
        stack = new int[16];
    }

    /** Evaluates on another sheet of the workbook: its cells, its position. */
    public void setSheet(WorkbookSheet sheet) {
        this.sheet = sheet;
        // The three sheet fields are always set together here; sheet must not be null.
        this.context = sheet.sheet;
        this.currentSheet = sheet.index;
    }

    /** A context for the same cell that keeps its own flags and saved states. */
    public EvalContext child() {
        return new EvalContext(this);
    }

    /** A context that does not record dependencies, for values read only to look at them. */
    public EvalContext detached() {
        EvalContext copy = new EvalContext(this);
        copy.trackDeps = false;
        // Besides not tracking, the copy evaluates as for a single value, whatever mode the
        // original had.
        copy.mode = 6;
        return copy;
    }

    /** The context for sources that do not depend on the evaluated cell: no range, no tracking. */
    public EvalContext getStaticContext() {
        EvalContext copy = detached();
        // Clearing the range and the array flag on top of detached makes the source evaluate
        // without reference to the cells of an array formula.
        copy.range = null;
        copy.arrayFormula = false;
        return copy;
    }

    /** Formulas handed to external code are written in the invariant style (',' between arguments). */
    public FormulaStyle getFormulaStyle() {
        // A new style object on every call.
        return new FormulaStyle();
    }

    public DateTimeValue toDate(double serial) {
        // Serials are read in the scope's date system, so the same number gives different dates
        // depending on altDateSystem.
        return DateSerialConverter.toDateTime(serial, settings.altDateSystem);
    }

    public DateTimeValue toDate(int serial) {
        return toDate((double) serial);
    }

    public double toSerial(DateTimeValue date) {
        return DateSerialConverter.toSerial(date, settings.altDateSystem);
    }

    /** A count or size argument: at least 1 and no more than the cells of a sheet. */
    public boolean isValidSize(double size) {
        // The upper bound is 1048576 rows times 16384 columns; e.g. 0 and 0.5 are rejected and 1
        // is accepted.
        return size >= 1.0 && size <= 1048576.0 * 16384.0;
    }

    /** The sheets firstSheet..lastSheet of the book, as a sheet reference. */
    public ExternSheetRef toAreaRef(int bookIndex, int firstSheet, int lastSheet) {
        return new ExternSheetRef(bookIndex, firstSheet, lastSheet);
    }

    /** Both axes are followed until anchored references clear their bits. */
    public void enterCalc() {
        // The value 3 sets both axis bits.
        flags = 3;
    }

    public void restoreFlags(int saved) {
        flags = saved;
    }

    public boolean isValidSerial(double serial) {
        // Negative serials and serials after MAX_SERIAL are invalid; fractional serials within the
        // range pass.
        return serial >= 0.0 && serial <= MAX_SERIAL;
    }

    /** Appends the evaluated cell, e.g. " at R3C2". */
    public void appendLocation(StringBuilder out) {
        // Row and column are zero-based and printed one-based, so row 2, column 1 prints R3C2.
        out.append(" at R").append(row + 1).append('C').append(column + 1);
    }

    public void logWarning(String message) {
        StringBuilder out = new StringBuilder(message);
        appendLocation(out);
        LOG.warning(out.toString());
    }

    /** The sheets whose formulas a calculation evaluated; flush clears the references read. */
    public final Dependencies dependencies = new Dependencies();

    public class Dependencies {
        public final java.util.BitSet sheets = new java.util.BitSet();
        /** The ranges formulas read: {formula id, sheet, first row, first column, last row, last column}. */
        public final java.util.ArrayList<int[]> ranges = new java.util.ArrayList<>();

        public void markSheet(int index) {
            sheets.set(index);
        }

        /**
         * Every call adds a new entry, even for a range added before; only flush removes them.
         */
        public void addRangeDependency(int formulaId, int sheet, int firstRow, int firstCol, int lastRow, int lastCol) {
            ranges.add(new int[] {formulaId, sheet, firstRow, firstCol, lastRow, lastCol});
        }

        public void flush() {
            // Besides this object's lists, flush also clears the references held by the shared
            // scope.
            settings.references.clear();
            ranges.clear();
            sheets.clear();
        }
    }

    public void setSheetIndex(int index) {
        // Looks the sheet up by position, then sets all three sheet fields through setSheet.
        setSheet(workbook.sheetList.getSheet(index));
    }

    /** The parser that compiles the text formulas of the workbook before a calculation. */
    public FormulaParser2 getFormulas() {
        // A new parser on every call.
        return new FormulaParser2(workbook, 1, false);
    }

    public void evaluate(FormulaCellValue value) {
        value.resolve(this);
    }

    public void close() {
        // Closing only drops the saved-state stack; all other fields keep their values.
        release();
    }

    /** The language of function names (5: Japanese, whose WIDECHAR is spelled JIS). */
    public int getLanguage() {
        return workbook.calcSettings.engine.languageCode;
    }

    /** The settings shared by the calculation, with its localizer. */
    public EvalScope getEnvironment() {
        return settings;
    }
}
