/*
 * Folds each argument into one running AND or OR that starts at true for AND and false for OR.
 * accumulate resolves each value, skips what does not count and passes the rest to take. getResult
 * turns seen and result into the final value, and isDone lets the caller stop once a type-0 value
 * comes back.
 */
package unnamed;

/**
 * AND (and) or OR of the logical values of function arguments. Numbers count as TRUE when not 0;
 * texts in ranges and empty cells are left out, a text given directly must read TRUE or FALSE;
 * an error ends it with that error. With no logical value at all the result is #VALUE!.
 */
public class LogicalAggregator implements NodeVisitor {
    public final boolean and;
    /**
     * Stays false until take runs, so getResult can tell a list where every argument was skipped
     * from a real FALSE.
     */
    public boolean seen;
    public boolean result;

    public LogicalAggregator(boolean and) {
        this.and = and;
        this.result = and;
    }

    private void take(boolean value) {
        seen = true;
        result = and ? result && value : result || value;
    }

    @Override
    public Value accumulate(Value value, EvalContext context, boolean fromList, int count) {
        // Type-0 values are handed back unchanged, and isDone reads that as the end of the walk.
        Value resolved = value.resolve(context);
        switch (resolved.getType()) {
            case 0:
                return resolved;
            case 1:
                take(resolved == BooleanValue2.TRUE);
                return null;
            case 3:
                take(((IntNode) resolved).value != 0.0);
                return null;
            case 2:
                // Text is skipped when fromList is false; when it is true, "true" in any case
                // counts as TRUE, while "yes" returns #VALUE!.
                if (!fromList) {
                    return null;
                }
                String text = ((StringValue) resolved).text;
                if (text.equalsIgnoreCase("TRUE") || text.equalsIgnoreCase("FALSE")) {
                    take(text.equalsIgnoreCase("TRUE"));
                    return null;
                }
                return EvalError.VALUE;
            default:
                return null;
        }
    }

    @Override
    public Value check(Value value, EvalContext context, boolean fromList) {
        return accumulate(value, context, fromList, 1);
    }

    @Override
    public Value getResult() {
        if (!seen) {
            return EvalError.VALUE;
        }
        return result ? BooleanValue2.TRUE : BooleanValue2.FALSE;
    }

    @Override
    public boolean isDone(Value result, boolean currentItem) {
        return result != null && result.getType() == 0;
    }
}
