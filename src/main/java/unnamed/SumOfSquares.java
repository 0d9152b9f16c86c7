package unnamed;

public class SumOfSquares implements Accumulator {


    public double sumSquares = 0.0;


    @Override
    public Complex accumulate(double value, double mean) {
        double diff = value - mean;
        sumSquares += diff * diff;
        return null;
    }

    @Override
    public Complex accumulateWeighted(double value, double mean, int weight) {
        if (value == mean)
        return BooleanValue2.FALSE;

        double diff = value - mean;

        sumSquares += diff * diff * weight;


        return null;
    }

    @Override
    public Complex getResult() {
        return new IntNode(sumSquares);
    }


    @Override
    public Complex getEmptyResult() {
        return EmptyValue.INSTANCE;
    }
}
