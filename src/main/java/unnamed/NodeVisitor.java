/*
 * A walker passes each argument value to accumulate or check, may stop as soon as isDone agrees,
 * and reads getResult at the end. A non-null return from accumulate or check reports a value that
 * was skipped or that failed.
 */
package unnamed;

/**
 * Receives the values of function arguments one by one (COUNT, CONCAT-like functions and the
 * aggregators). fromList is true for values given directly as arguments, false for the cells of
 * a range.
 */
public interface NodeVisitor {
    /**
     * Takes a value that occurs count times in a row; null when it was taken, otherwise the value
     * that tells why not (FALSE when skipped, an error to stop with).
     */
    Value accumulate(Value value, EvalContext context, boolean fromList, int count);

    /** Takes a value once; returns as accumulate does. */
    Value check(Value value, EvalContext context, boolean fromList);

    Value getResult();

    /** True when the walk over the values can stop at result. */
    boolean isDone(Value result, boolean currentItem);
}
