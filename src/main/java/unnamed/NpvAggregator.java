/*
 * Each value adds its discounted amount to sum, and period counts the values taken so far, so the
 * order in which values arrive sets their periods.
 */
package unnamed;

/**
 * NPV: the values discounted at rate, the first one period from now.
 */
public class NpvAggregator extends Aggregator {
    public final double rate;
    public double sum;
    public int period;

    /** compat is the sheet's compatibility mode; NPV gives the same result in both. */
    public NpvAggregator(boolean compat, double rate) {
        super(false);
        this.rate = rate;
    }

    @Override
    protected Value add(double number, int count) {
        for (int i = 0; i < count; i++) {
            // With rate 0.1 and values 110 then 121: 110/1.1 + 121/1.21 = 200.
            period++;
            sum += number / Math.pow(1.0 + rate, period);
        }
        return null;
    }

    @Override
    public Value getResult() {
        return new IntNode(sum);
    }
}
