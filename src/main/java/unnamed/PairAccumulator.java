/*
 * Lets one pairwise walk over two ranges serve several worksheet functions: the walker feeds each
 * number pair to combine and, when the walk finishes, asks for getResult, or getMismatch when no
 * pair was found. A non-null value from combine ends the walk early with that value.
 */
package unnamed;

/** Folds the number pairs of two equally sized ranges (SUMXMY2, CORREL, SLOPE, CHITEST, ...). */
public interface PairAccumulator {

    /** Takes the pair (a from the first range, b from the second); null, or an error to stop with. */
    Value combine(double a, double b);

    /** Takes the same pair count times in a row; returns as combine does. */
    default Value combineRepeated(double a, double b, int count) {
        // Stops at the first non-null result; a count of 0 or less returns null without calling
        // combine.
        for (int i = 0; i < count; i++) {
            Value result = combine(a, b);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    Value getResult();

    /** The result when the ranges hold no pair of numbers. */
    Value getMismatch();
}
