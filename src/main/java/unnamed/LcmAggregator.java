/*
 * Folds numbers one by one into lcm through add; getResult wraps the current value in an IntNode.
 */
package unnamed;

/**
 * LCM of the integer parts; #NUM! for a negative number, 0 when one of them is 0.
 */
public class LcmAggregator extends Aggregator {
    public double lcm = 1.0;

    public LcmAggregator() {
        super(false);
    }

    @Override
    protected Value add(double number, int count) {
        if (number < 0.0) {
            return EvalError.NUM;
        }
        double b = Math.floor(number);
        if (b == 0.0 || lcm == 0.0) {
            lcm = 0.0;
            return null;
        }
        double x = lcm;
        double y = b;
        // Euclid's loop leaves the GCD in x: lcm 4 and b 6 give 2, so lcm becomes 4 / 2 * 6 = 12.
        while (y != 0.0) {
            double r = x % y;
            x = y;
            y = r;
        }
        lcm = lcm / x * b;
        return null;
    }

    @Override
    public Value getResult() {
        return new IntNode(lcm);
    }
}
