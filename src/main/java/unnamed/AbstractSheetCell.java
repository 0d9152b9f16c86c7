package unnamed;

/**
 * Base of the array values of formulas ({1,2;3,4} constants and array results).
 */
public abstract class AbstractSheetCell extends Value {
    /** Operand class of an array. */
    @Override
    public int getKind() {
        return 96;
    }
}
