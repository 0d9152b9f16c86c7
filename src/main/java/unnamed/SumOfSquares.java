/*
 * Accumulates squared deviations from a mean. combine adds (value - mean)², and combineRepeated
 * adds weight times that, so value 5, mean 3 and weight 2 adds 8. getResult wraps the total in an
 * IntNode.
 */
package unnamed;

public class SumOfSquares implements PairAccumulator {


    public double sumSquares = 0.0;


    @Override
    public Value combine(double value, double mean) {
        double diff = value - mean;
        sumSquares += diff * diff;
        return null;
    }

    @Override
    public Value combineRepeated(double value, double mean, int weight) {
        // When value equals mean it returns BooleanValue2.FALSE and adds nothing; the squared
        // difference would be zero anyway.
        if (value == mean)
        return BooleanValue2.FALSE;

        double diff = value - mean;

        sumSquares += diff * diff * weight;


        return null;
    }

    @Override
    public Value getResult() {
        return new IntNode(sumSquares);
    }


    @Override
    public Value getMismatch() {
        return EmptyValue.INSTANCE;
    }
}
