/*
 * Multiplies each number, raised to its count, into product: adding 2 with count 3 multiplies it
 * by 8. Until add runs, getResult gives ZERO.
 */
package unnamed;

/**
 * PRODUCT; 0 without numbers.
 */
public class ProductAggregator extends Aggregator {
    public double product = 1.0;
    public boolean any;

    public ProductAggregator(boolean includeAll) {
        super(includeAll);
    }

    @Override
    protected Value add(double number, int count) {
        product *= Math.pow(number, count);
        any = true;
        return null;
    }

    @Override
    public Value getResult() {
        return any ? new IntNode(product) : IntNode.ZERO;
    }
}
