/*
 * Holds one cell's formula bytes with its calculation state and last result. recalculate moves
 * state from 0 through 1 to 2 while it evaluates the expression tree. resolve, isPending,
 * needsEvaluation and hasValue all read that state, so a formula is evaluated once until something
 * resets state to 0. remap copies the formula to another cell, sheet or workbook by rewriting its
 * bytes.
 */
package unnamed;

/**
 * The formula of a cell: its compiled code, the cell it belongs to, and the last result
 * (valueType and value). Cells of a shared or array formula point at the owner cell, whose value
 * is a SharedFormulaCell carrying the shared tokens.
 */
public class FormulaCellValue {
    public int row;
    public int col;
    /** Key of the formula in the sheet's formula store. */
    public long key;
    /** Id of the formula among the workbook's formulas, for dependencies. */
    public int id;
    public byte[] bytes;
    /** Type of the last result, coded as the cell value types; 0 when not calculated. */
    public int valueType;
    public Object value;
    /** The cell is part of an array formula. */
    public boolean array;
    /** Bit 0x80: the formula is still text and compiles when the workbook is loaded. */
    public int flags;
    /** The formula's key in the workbook's table of named formulas, when it has one. */
    public Object reference;
    /** The evaluation tree of the formula, built when it is compiled. */
    public Value expression;
    /** The last result and its type (Value.getType(); 0 before the first calculation). */
    public Value result;
    public int resultType;
    /** 0 to calculate, 1 being calculated, 2 calculated. */
    public int state;

    public FormulaCellValue(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public FormulaCellValue(int row, int col, byte[] bytes) {
        this(row, col);
        this.bytes = bytes;
    }

    /** The tokens shared with other cells; only the owner of a shared or array formula has them. */
    public FormulaTokens getTokens() {
        // Returns null here, so isFormulaOwner, hasArrayRefCell and isSharedOwner are false for
        // this class itself.
        return null;
    }

    public boolean isFormulaOwner() {
        return getTokens() != null;
    }

    public boolean isArray() {
        return array;
    }

    public void hasArrayRef(boolean array) {
        this.array = array;
    }

    /** The owner cell of an array formula. */
    public boolean hasArrayRefCell() {
        return array && getTokens() != null;
    }

    /** The owner cell of a shared (not array) formula. */
    public boolean isSharedOwner() {
        return !array && getTokens() != null;
    }

    /** A cell whose code only points (token 1) at the owner of a shared formula of the sheet. */
    public boolean isSharedMemberOf(Worksheet sheet) {
        // A member is recognised by having no tokens of its own and a code whose first byte is 1;
        // sheet is not consulted.
        return !array && getTokens() == null && bytes != null && bytes.length > 0 && bytes[0] == 1;
    }

    public void copyFrom(FormulaCellValue other) {
        // bytes is copied by reference, so both formulas share one array. row, col, flags, state
        // and result keep the target's own values.
        this.key = other.key;
        this.id = other.id;
        this.bytes = other.bytes;
        this.valueType = other.valueType;
        this.value = other.value;
        this.array = other.array;
    }

    public String render(FormulaTextRenderer renderer) {
        return bytes == null ? "" : renderer.render(bytes, 0, bytes.length);
    }

    public boolean isFormula() {
        return bytes != null;
    }

    public boolean hasSharedFormula() {
        return isSharedOwner();
    }

    public boolean hasArrayFormula() {
        return hasArrayRefCell();
    }

    public int getState() {
        return state;
    }

    public int getResultType() {
        return resultType;
    }

    public boolean isResolved() {
        return state == 2;
    }

    /** A result other than empty. */
    public boolean hasValue() {
        return state == 2 && result != null && result.getType() != 10;
    }

    /** The formula has not been calculated in this calculation (it may be under way). */
    public boolean isPending(EvalContext context, int sheetIndex) {
        return state != 2;
    }

    public boolean isDirty(EvalContext context, int sheetIndex) {
        return state == 0;
    }

    /** Not calculated and not under way (a formula being calculated is a circular reference). */
    public boolean needsEvaluation(EvalContext context, int sheetIndex) {
        return state == 0;
    }

    public void recalculate(EvalContext context) {
        // State 1 during evaluation makes needsEvaluation report false, so a reference back to
        // this formula is not calculated again inside the call. With no expression, the result is
        // EmptyValue.
        state = 1;
        result = expression == null ? EmptyValue.INSTANCE : expression.evaluateFully(context);
        resultType = result.getType();
        state = 2;
    }

    public void resolve(EvalContext context) {
        if (state != 2) {
            recalculate(context);
        }
    }

    /** Calculates formula tokens for the cell (row, col) as a cell's formula is calculated. */
    public static Value evaluateTokens(byte[] bytes, int row, int col, EvalContext context) {
        // Builds a throwaway FormulaCellValue for the given cell and returns its result after one
        // recalculate.
        FormulaCellValue formula = new FormulaCellValue(row, col, bytes);
        formula.recalculate(context);
        return formula.getResult();
    }

    /** The last result; 0 when the formula was never calculated. */
    public Value getResult() {
        // A null result means never calculated, and is returned as zero rather than null.
        return result == null ? IntNode.ZERO : result;
    }

    public Value getValue() {
        return getResult();
    }

    /** The data table this cell's TABLE formula heads; null for other formulas. */
    public RangeBounds bounds;

    public RangeBounds getBounds() {
        return bounds;
    }

    /** The calculation context the formula is bound to; null until bind. */
    public EvalContext context;

    /** The calculation state: 0 to calculate, 1 under way, 2 calculated. */
    public int getType() {
        return state;
    }

    public boolean isBound() {
        return context != null;
    }

    public void bind(EvalContext context) {
        this.context = context;
    }

    public boolean isDirty() {
        // Also requires bit 0x80 to be clear; the overload with parameters checks only state.
        return state == 0 && (flags & 0x80) == 0;
    }

    public void setFlags(byte flags) {
        // The byte is sign-extended, so 0x80 becomes -128 and still has bit 0x80 set.
        this.flags = flags;
    }

    /** The formula calls a volatile function (NOW, RAND, OFFSET...) and is calculated each time. */
    public boolean isVolatile() {
        return expression != null && expression.isVolatile();
    }

    /** The shared tokens of a shared or array formula's owner cell. */
    public FormulaTokens getFormulaRecord() {
        return getTokens();
    }

    /**
     * This formula copied to (row, col) of workbook to; its sheet references are remapped by
     * mapper when it comes from another sheet or workbook. Null when a reference cannot be mapped.
     */
    public FormulaCellValue remap(int row, short col, Workbook2 from, Workbook2 to, SheetLinkMapper mapper) {
        // With no mapper, or within one workbook and sheet, FormulaUtil.copy adjusts the bytes for
        // the new cell. Otherwise BytecodeRewriter moves sheet references from the source sheet
        // index to the target's.
        byte[] code = mapper == null || from == to && mapper.sourceSheet == mapper.targetSheet
                ? FormulaUtil.copy(bytes, 0, row, col, mapper)
                : BytecodeRewriter.transform(bytes, 0, mapper.sourceSheet.index, mapper.targetSheet.index, mapper);
        // Null from the rewrite means a reference could not be mapped; a formula with no bytes is
        // still copied.
        if (code == null && bytes != null) {
            return null;
        }
        // The copy takes key, id, cached value and array flag from this formula, then its own
        // rewritten bytes.
        FormulaCellValue copy = new FormulaCellValue(row, col);
        copy.copyFrom(this);
        copy.bytes = code;
        return copy;
    }
}
