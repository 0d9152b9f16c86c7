/*
 * Base for evaluation nodes that are references (type code 4) with no object of their own:
 * evaluating resolves the node through resolve(context) and hands off to the result. Subclasses
 * supply the text form, the dynamism flag and the operator code.
 */
package unnamed;

public abstract class AbstractPathNode extends AbstractEvalNode {
    @Override public int getType() {
        return 4;
    }

    @Override public boolean isReference() {
        return true;
    }

    @Override public Object getObject() {
        return null;
    }

    @Override public Value evaluate(EvalContext context) {
        // If resolve returns this node itself, the result is null, because evaluating it would
        // call this method again without end.
        Value resolved = resolve(context);
        return resolved != this ? resolved.evaluate(context) : null;
    }

    @Override public Value evaluateValue(EvalContext context) {
        Value evaluated = resolve(context);
        return evaluated != this ? evaluated.evaluateValue(context) : null;
    }

    @Override public void invalidate() {
    }

    @Override public boolean isConstant() {
        return false;
    }

    public abstract String describe();

    public abstract void appendDescription(StringBuilder sb, FormulaTextRenderer renderer);

    public abstract boolean isDynamic();

    /** The operator: equal codes mean the same operation (operands aside). */
    public abstract int code();
}
