/*
 * Pairs a match flag from the first cursor with the latest value from the second. onStart records
 * whether the match holds, onEnd stores the resolved value, and currentValue shows that value only
 * while tracking is set, giving an empty value otherwise.
 */
package unnamed;

/**
 * The values of the second cursor where the first cursor holds a true match (the criteria of
 * SUMIFS-like functions); empty elsewhere. An error met in the matches decides the result.
 */
public class ExpressionCursor extends ExpressionBase {
    public Value value = EmptyValue.INSTANCE;

    public ExpressionCursor(EvalContext context) {
        super(context);
    }

    @Override
    public boolean onStart(Value match) {
        match = match.resolve(context);
        // An error match sets state to 1 and stores the error as result, then returns true.
        // tracking keeps whatever value it had before.
        if (match.getType() == 0) {
            state = 1;
            result = match;
            return true;
        }
        // Only a nonzero number counts as a match. A value that does not convert gives null, which
        // clears tracking.
        IntNode number = match.toNumber(context, 2);
        tracking = number != null && number.value != 0.0;
        return false;
    }

    @Override
    public boolean onEnd(Value current) {
        value = current.resolve(context);
        return false;
    }

    @Override
    public Value currentValue() {
        return tracking ? value : EmptyValue.INSTANCE;
    }

    @Override
    public Value currentValue(boolean fix) {
        return currentValue();
    }

    @Override
    public Expression copyFor(EvalContext evalContext) {
        // The copy starts with an empty value, tracking false and no result.
        return new ExpressionCursor(evalContext == null ? context : evalContext);
    }
}
