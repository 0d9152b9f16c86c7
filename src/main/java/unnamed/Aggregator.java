/*
 * A NodeVisitor base: each argument value passes through check or accumulate, and the subclass's
 * add folds each counted number into its running result. isDone stops the walk at the first error
 * result.
 */
package unnamed;

/**
 * Folds the numbers of function arguments into one result (SUM, COUNT, AVERAGE, ...). Numbers
 * given directly as arguments count, and so do booleans and number texts there; in ranges only
 * numbers count, except for the A functions (includeAll), where TRUE counts 1 and FALSE and text
 * 0. Empty cells never count. An error value ends the aggregation with that error. strict
 * leaves texts given as arguments out instead of converting them; with ignoreErrors, error
 * values are skipped instead of ending the aggregation (AGGREGATE's options 2, 3, 6 and 7).
 */
public abstract class Aggregator implements NodeVisitor {
    public final boolean includeAll;
    public final boolean strict;
    public boolean ignoreErrors;

    protected Aggregator(boolean includeAll) {
        this(includeAll, false);
    }

    protected Aggregator(boolean includeAll, boolean strict) {
        this.includeAll = includeAll;
        this.strict = strict;
    }

    /** Adds a number met count times; an error to stop with, or null. */
    protected abstract Value add(double number, int count);

    @Override
    public Value accumulate(Value value, EvalContext context, boolean fromList, int count) {
        // Resolves references first, so the type tests see the value itself.
        Value resolved = value.resolve(context);
        int type = resolved.getType();
        // Type 0 is the error case (isDone tests the same code); under ignoreErrors it is skipped
        // with null, otherwise it is returned and ends the walk.
        if (type == 0) {
            return ignoreErrors ? null : resolved;
        }
        if (type == 3) {
            return add(((IntNode) resolved).value, count);
        }
        // Type 10 is left out in every mode, before any conversion.
        if (type == 10) {
            return null;
        }
        if (fromList) {
            if (strict && type == 2) {
                return null;
            }
            IntNode number = resolved.toNumber(context, 7);
            // A value that does not convert yields a #VALUE! error rather than a skip.
            return number != null ? add(number.value, count) : EvalError.VALUE;
        }
        if (includeAll) {
            IntNode number = resolved.toNumber(context, 2);
            // Only type 1 keeps its converted value; any other type adds 0, and that 0 is still
            // passed to add with the count.
            return add(type == 1 && number != null ? number.value : 0.0, count);
        }
        return null;
    }

    @Override
    public Value check(Value value, EvalContext context, boolean fromList) {
        // check counts each value once.
        return accumulate(value, context, fromList, 1);
    }

    @Override
    public boolean isDone(Value result, boolean currentItem) {
        return result != null && result.getType() == 0;
    }
}
