/*
 * Formula node that points at another formula's cell on a given sheet. Most methods go through
 * evaluateRef, which first recalculates the target when automatic recalculation is on and the
 * target is dirty, then returns the target's stored result. appendTo renders the reference as a
 * sheet label, "!" and the cell address.
 */
package unnamed;

public class SheetReference extends AbstractEvalNode {

    public FormulaCellValue target;

    public int sheetIndex;

    public SheetReference(int sheetIndex, FormulaCellValue target) {

        this.target = target;
        this.sheetIndex = sheetIndex;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public boolean isVolatile() {
        return false;
    }

    @Override
    public Value evaluate(EvalContext context) {
        return this.evaluateRef(context);
    }

    @Override
    public IntNode evaluateElement(EvalContext context, int n) {
        return this.evaluateRef(context).evaluateElement(context, n);
    }

    @Override
    public byte getTypeCode() {
        return -1;
    }

    /** Type 11: a reference to another formula's cell, read through that formula. */
    @Override
    public int getType() {
        return 11;
    }

    @Override
    public Value evaluateRef(EvalContext context) {

        // make sure the target is up to date...
        if (context.settings.options.autoRecalculate && this.target.isDirty(context, this.sheetIndex)) {

            // Recalculation runs on a new EvalContext built from the caller's, and only that one
            // is switched to the target's sheet, so the caller's current sheet is untouched.
            EvalContext tmpEvalContext = new EvalContext(context);
            if (tmpEvalContext.currentSheet != this.sheetIndex) {
                tmpEvalContext.setSheet(context.settings.book.getSheetAt(this.sheetIndex));
            }
            this.target.recalculate(tmpEvalContext);
        }
        return this.target.getResult();
    }

    /**
     * Evaluates the reference and sets the first two entries of dims to 1.
     *
     * @param dims must have a length of at least 2
     */
    @Override
    public Value evaluateWithDims(int[] dims, EvalContext context, boolean ignoreDefault) {

        dims[0] = 1;
        dims[1] = 1;
        return this.evaluateRef(context);
    }

    @Override
    public Object getExternalRef() {
        return this.target;
    }

    @Override
    public void appendTo(StringBuilder sb, FormulaTextRenderer renderer) {

        if (renderer != null) {

            // With a renderer the sheet's name is used, as in Data!; without one the index is
            // printed, as in Sheet[2]!, before the cell address.
            sb.append(renderer.workbook.getSheet(this.sheetIndex).name);
            sb.append("!");
        } else {

            sb.append("Sheet[");
            sb.append(Integer.toString(this.sheetIndex));
            sb.append("]!");
        }
        CellFormatter.appendCell(sb, this.target.row, this.target.col);
    }

    @Override
    public boolean isEmptyRef(EvalContext context, boolean expect) {
        // This checks the result type as stored, without the recalculation that evaluateRef would
        // do.
        return this.target.getResultType() == 0;
    }

    @Override
    public BooleanValue2 dereference(EvalContext context) {
        return this.evaluateRef(context).toBooleanValue(context);
    }

    @Override
    public StringValue resolveRange(EvalContext context) {
        return this.evaluateRef(context).toStringValue(context);
    }

    @Override
    public Object getCellValue(EvalContext context) {
        return this.evaluateRef(context).toObject(context);
    }

    @Override
    public PlaybackCursor toValueRef(EvalContext context, boolean valueRequired) {
        return new SingleLeafCursor(this.evaluateRef(context));
    }

    @Override
    public int getCategory() {
        return 32;
    }
}
