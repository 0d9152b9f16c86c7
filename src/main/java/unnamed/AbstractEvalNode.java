/*
 * Overrides isConstant to return false for every subclass, so no node counts as constant unless a
 * subclass overrides it again.
 */
package unnamed;

/**
 * Base of the evaluation nodes compiled from formulas (function calls, references, operators,
 * booleans): values whose result depends on the cells they are evaluated for.
 */
public abstract class AbstractEvalNode extends Value {
    @Override
    public boolean isConstant() {
        return false;
    }
}
