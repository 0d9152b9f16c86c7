package unnamed;

/** Folds the number pairs of two equally sized ranges (SUMXMY2, CORREL, SLOPE, CHITEST, ...). */
public interface PairAccumulator {

    /** Takes the pair (a from the first range, b from the second); null, or an error to stop with. */
    Value combine(double a, double b);

    Value getResult();

    /** The result when the ranges hold no pair of numbers. */
    Value getMismatch();
}
