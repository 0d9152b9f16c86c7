/*
 * Welford's one-pass update keeps count, mean and squares. getResult divides by count for
 * population, or by count - 1 otherwise.
 */
package unnamed;

/**
 * VAR, VARP, VARA and VARPA (population selects VARP), with stdev their square root; #DIV/0!
 * with too few numbers.
 */
public class VarianceAggregator extends Aggregator {
    public final boolean population;
    public final boolean stdev;
    public int count;
    public double mean;
    /** Sum of squared deviations from the mean (Welford's update). */
    public double squares;

    public VarianceAggregator(boolean population, boolean includeAll, boolean stdev) {
        super(includeAll);
        this.population = population;
        this.stdev = stdev;
    }

    @Override
    protected Value add(double number, int repeat) {
        // A repeat of 0 or less adds nothing.
        for (int i = 0; i < repeat; i++) {
            count++;
            double delta = number - mean;
            mean += delta / count;
            squares += delta * (number - mean);
        }
        return null;
    }

    @Override
    public Value getResult() {
        // For 2, 4 and 6, squares reaches 8, so the sample variance is 8/2 = 4 and the population
        // variance is 8/3. A single number with the sample divisor gives #DIV/0!.
        int divisor = population ? count : count - 1;
        if (divisor < 1) {
            return EvalError.DIV0;
        }
        double variance = squares / divisor;
        return new IntNode(stdev ? Math.sqrt(variance) : variance);
    }
}
