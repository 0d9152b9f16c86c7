/*
 * Collects x and y pairs in the base aggregator and, from its sums and spreads, returns the slope,
 * the intercept or a forecast, chosen by the operation id.
 */
package unnamed;

/**
 * The least-squares line of the first range (y) on the second (x), by function id: 315 SLOPE,
 * 311 INTERCEPT, 309 and 562 FORECAST at the x given as the first argument.
 */
public class ContextPairAggregator extends CorrelationAggregator {
    public final int operation;
    public final EvalContext context;
    public final Value x;

    public ContextPairAggregator(int operation, EvalContext context, Value x) {
        this.operation = operation;
        this.context = context;
        this.x = x;
    }

    @Override
    public Value getResult() {
        double sxx = spreadB();
        // Fewer than one pair, or no spread in x (all x values equal), gives #DIV/0! instead of a
        // division by zero.
        if (n < 1 || sxx == 0) {
            return EvalError.DIV0;
        }
        double slope = spreadAB() / sxx;
        // The intercept is mean y minus slope times mean x: with n=3, sumA=12, sumB=6 and slope 2
        // it is (12-12)/3 = 0.
        double intercept = (sumA - slope * sumB) / n;
        switch (operation) {
            case 315:
                return new IntNode(slope);
            case 311:
                return new IntNode(intercept);
            default: {
                // Every operation other than 315 and 311 lands here, and x is evaluated only now.
                // A type 0 value is returned unchanged, a type 3 value is read as a number, and
                // anything else gives #VALUE!.
                Value at = x.evaluate(context);
                if (at.getType() == 0) {
                    return at;
                }
                if (at.getType() != 3) {
                    return EvalError.VALUE;
                }
                return new IntNode(intercept + slope * ((IntNode) at).value);
            }
        }
    }
}
