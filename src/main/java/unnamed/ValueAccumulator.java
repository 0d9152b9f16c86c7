/*
 * Walks values keeping only the first error met; isDone tells the walk to stop as soon as an error
 * comes back.
 */
package unnamed;

/** Walks values only to find the first error among them; check returns that error. */
public class ValueAccumulator implements NodeVisitor {
    public Value error;

    @Override
    public Value accumulate(Value value, EvalContext context, boolean fromList, int count) {
        // The resolved node is checked, not the node itself; fromList and count are not read.
        Value resolved = value.resolve(context);
        if (resolved.getType() == 0) {
            if (error == null) {
                error = resolved;
            }
            // Every error is returned, even a later one, while the error field keeps the first.
            return resolved;
        }
        return null;
    }

    @Override
    public Value check(Value value, EvalContext context, boolean fromList) {
        return accumulate(value, context, fromList, 1);
    }

    /** The first error met, or null when there was none. */
    @Override
    public Value getResult() {
        return error;
    }

    @Override
    public boolean isDone(Value result, boolean currentItem) {
        return result != null && result.getType() == 0;
    }
}
