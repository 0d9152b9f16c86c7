/*
 * Wraps another visitor and resolves each value before passing it on, always marked as coming from
 * a list. getResult and isDone pass straight through, so the wrapped visitor keeps all the state.
 */
package unnamed;

/**
 * Hands the cells of a range to a visitor as values taken from a list: each cell is resolved to its
 * value first, so a function reads a range argument like its direct arguments.
 */
public class CallbackResolver implements NodeVisitor {
    public final NodeVisitor visitor;

    public CallbackResolver(NodeVisitor visitor) {
        this.visitor = visitor;
    }

    @Override
    public Value accumulate(Value value, EvalContext context, boolean fromList, int count) {
        // The caller's fromList is replaced by true, so cells of a range are treated like list
        // items.
        return visitor.accumulate(value.resolve(context), context, true, count);
    }

    @Override
    public Value check(Value value, EvalContext context, boolean fromList) {
        return visitor.check(value.resolve(context), context, true);
    }

    @Override
    public Value getResult() {
        return visitor.getResult();
    }

    @Override
    public boolean isDone(Value result, boolean currentItem) {
        return visitor.isDone(result, currentItem);
    }
}
