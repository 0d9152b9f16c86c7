/*
 * Selection tool that wraps each value it is given in a fresh copy of its node, then resolves that
 * copy against the target context. copyFor and moveTo carry the same node and index range over to
 * another context.
 */
package unnamed;

/**
 * A one-operand node applied to the values of its operand's cursor (RightBoundTransform's
 * counterpart for ExprNode): each value becomes the operand of a copy of the node.
 */
public class UnaryTransform extends AbstractSelectionTool implements ValueTransform {
    public final ExprNode node;

    public UnaryTransform(EvalContext context, ExprNode node, int startIndex, int endIndex) {
        super(context, startIndex, endIndex);
        this.node = node;
    }

    @Override
    public Value apply(Value value) {
        // Each value gets a new instance, so the shared node itself is never given an operand.
        ExprNode copy = node.newInstance();
        copy.operand = value;
        return copy;
    }

    /** With force, a value that refers to the evaluated cell gives null (it cannot be evaluated yet). */
    @Override
    public Value evaluate(Value value, boolean force) {
        if (force && value.containsCell(target, true)) {
            return null;
        }
        return apply(value).resolve(target);
    }

    @Override
    public void moveTo(EvalContext context) {
        copyPosition(context);
    }

    @Override
    public SelectionTool copyFor(EvalContext context) {
        // A null context keeps the current target.
        return new UnaryTransform(context == null ? target : context, node, startIndex, endIndex);
    }
}
