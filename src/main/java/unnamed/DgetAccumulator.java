/*
 * Keeps the first matching value, resolved, and marks any further match, so that getResult can
 * choose between the value and the two errors.
 */
package unnamed;

/**
 * DGET: takes the single value the criteria select. No value gives #VALUE!, more than one #NUM!.
 */
public class DgetAccumulator implements NodeVisitor {
    public Value found;
    public boolean several;

    @Override
    public Value accumulate(Value value, EvalContext context, boolean fromList, int count) {
        // A count above 1 means this call stands for several items, so even a first call marks
        // several.
        if (found != null || count > 1) {
            several = true;
        }
        if (found == null) {
            found = value.resolve(context);
        }
        // accumulate and check always return null, which isDone treats as not done.
        return null;
    }

    @Override
    public Value check(Value value, EvalContext context, boolean fromList) {
        return accumulate(value, context, fromList, 1);
    }

    @Override
    public Value getResult() {
        if (found == null) {
            return EvalError.VALUE;
        }
        return several ? EvalError.NUM : found;
    }

    @Override
    public boolean isDone(Value result, boolean currentItem) {
        return result != null && result.getType() == 0;
    }
}
