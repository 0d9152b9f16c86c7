/*
 * Builds a greatest common divisor with Euclid's method over doubles, starting from 0.
 */
package unnamed;

/**
 * GCD of the integer parts; #NUM! for a negative number.
 */
public class GcdAggregator extends Aggregator {
    public double gcd;

    public GcdAggregator() {
        super(false);
    }

    @Override
    protected Value add(double number, int count) {
        if (number < 0.0) {
            return EvalError.NUM;
        }
        double a = gcd;
        double b = Math.floor(number);
        // Starting from 0, the first number comes back as it is; 12 and then 18 give 6, and 7.9
        // counts as 7. count is ignored because repeats leave the gcd unchanged.
        while (b != 0.0) {
            double r = a % b;
            a = b;
            b = r;
        }
        gcd = a;
        return null;
    }

    @Override
    public Value getResult() {
        // With no numbers the result is 0.
        return new IntNode(gcd);
    }
}
