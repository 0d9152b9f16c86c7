/*
 * Keeps its own expression with boundValue on the left and fills the right side with each incoming
 * value. apply either builds a new expression per call or reuses the shared one, while evaluate
 * resolves the shared one at target; both overwrite its right side and cache in place, so the
 * shared expression reflects the last call.
 */
package unnamed;

/**
 * RightBoundTransform's mirror: the left operand of the expression is fixed (boundValue) and the
 * values of the right side's cursor are put in as the right operand.
 */
public class LeftBoundTransform extends AbstractSelectionTool implements ValueTransform {
    /** A copy of the expression, with boundValue on the left. */
    public BinaryExpr expression;
    public Value boundValue;
    /** The original left operand, relocated again when the tool moves to another cell. */
    public Value leftOperand;

    public LeftBoundTransform(EvalContext context, BinaryExpr expression, int startIndex, int endIndex, Value boundValue) {
        super(context, startIndex, endIndex);
        this.expression = expression.newInstance();
        // The right side stays empty until a value arrives.
        this.expression.right = EmptyValue.INSTANCE;
        this.leftOperand = expression.left;
        this.boundValue = boundValue.relocate(context);
        this.expression.left = this.boundValue;
    }

    /** When selected, each call gets its own expression; otherwise the shared one is reused. */
    @Override
    public Value apply(Value value) {
        if (selected) {
            BinaryExpr copy = expression.newInstance();
            copy.left = boundValue;
            copy.right = value;
            return copy;
        }
        expression.right = value;
        expression.cache = null;
        return expression;
    }

    /** With force, a value that refers to the evaluated cell gives null (it cannot be evaluated yet). */
    @Override
    public Value evaluate(Value value, boolean force) {
        if (force) {
            // Without force, a selected tool hands a value that refers to target back unevaluated
            // through apply.
            if (value.containsCell(target, true)) {
                return null;
            }
        } else if (selected && value.containsCell(target, true)) {
            return apply(value);
        }
        expression.right = value;
        expression.cache = null;
        Value result = expression.resolve(target);
        // A type 3 result that reports isDefault is swapped for IntNode.DEFAULT.
        if (result.getType() == 3 && ((IntNode) result).isDefault()) {
            result = IntNode.DEFAULT;
        }
        return result;
    }

    @Override
    public void moveTo(EvalContext context) {
        copyPosition(context);
        if (leftOperand != null) {
            boundValue = leftOperand.relocate(context);
            expression.left = boundValue;
        }
    }

    @Override
    public SelectionTool copyFor(EvalContext context) {
        // A null context keeps target. The constructor reads left from the expression passed in,
        // so the copy's leftOperand is this tool's boundValue.
        return new LeftBoundTransform(context == null ? target : context, expression, startIndex, endIndex, boundValue);
    }
}
