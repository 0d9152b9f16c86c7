/*
 * Stands in for a formula cell's result until the formula has run. getType and evaluate both check
 * whether the formula is resolved. evaluate first recalculates it, in a new EvalContext built from
 * the caller's, whenever needsEvaluation reports that it is due for this sheet.
 */
package unnamed;

/**
 * The value of a formula cell read before the formula was calculated (iterative calculation):
 * it calculates the formula when it is evaluated. Until then it reads as #N/A.
 */
public class DeferredValue extends Value {
    public final int sheetIndex;
    public final FormulaCellValue formula;

    public DeferredValue(int sheetIndex, FormulaCellValue formula) {
        this.sheetIndex = sheetIndex;
        this.formula = formula;
    }

    @Override
    public int getType() {
        return formula.isResolved() ? formula.getResult().getType() : EvalError.DEFERRED.getType();
    }

    @Override
    public Value evaluate(EvalContext context) {
        if (formula.needsEvaluation(context, sheetIndex)) {
            formula.recalculate(new EvalContext(context));
        }
        // When the formula is still unresolved after that, EvalError.DEFERRED is returned in place
        // of a result.
        return formula.isResolved() ? formula.getResult() : EvalError.DEFERRED;
    }

    @Override
    public Value resolve(EvalContext context) {
        // resolve is the same as evaluate, so resolving may trigger a recalculation.
        return evaluate(context);
    }
}
