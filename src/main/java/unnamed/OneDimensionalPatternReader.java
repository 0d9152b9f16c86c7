/*
 * Holds reusable count and error arrays for a one-dimensional reader, plus static helpers that
 * work on run-length counts. findMatchingPatternIndex picks the first pattern within variance
 * limits. The decrement and increment helpers adjust the count with the smallest or largest error.
 * isRatioPlausible checks the proportions of four counts.
 */
package unnamed;

public abstract class OneDimensionalPatternReader extends OneDReader{
    public final int[] counts;
    public final int[] characterCounts;
    public final float[] firstHalfErrors;
    public final float[] secondHalfErrors;
    public final int[] firstHalfCounts;
    public final int[] secondHalfCounts;

    public OneDimensionalPatternReader() {
        this.counts = new int[4];
        this.characterCounts = new int[8];
        this.firstHalfErrors = new float[4];
        this.secondHalfErrors = new float[4];
        // Both half arrays take half of characterCounts' length, giving 4 entries each.
        this.firstHalfCounts = new int[characterCounts.length / 2];
        this.secondHalfCounts = new int[characterCounts.length / 2];
    }


    /**
     * Returns the first pattern whose variance is below 0.2, with a per-element limit of 0.45, so
     * pattern order breaks ties. Throws the shared NotFoundException when none match.
     */
    public static int findMatchingPatternIndex(int[] counts,int[][] patterns) throws NotFoundException {
        for (int i = 0; i < patterns.length; i++) {
            if (OneDReader.patternMatchVariance(counts, patterns[i], 0.45F) < 0.2F) {
                return i;
            }
        }
        throw NotFoundException.INSTANCE;
    }

    /**
     * Ties keep the lowest index. The loop runs over counts.length, so errors must be at least
     * that long.
     */
    public static void decrementLeastErrorElement(int[] counts, float[] errors) {
        int smallestErrorIdx = 0;
        float smallestError = errors[0];
        for (int i = 1; i < counts.length; i++) {
            if (errors[i] < smallestError) {
                smallestError = errors[i];
                smallestErrorIdx = i;
            }
        }
        counts[smallestErrorIdx]--;
    }

    public static void incrementGreatestErrorElement(int[] counts, float[] errors) {
        int largestErrorIdx = 0;
        float largestError = errors[0];
        for (int i = 1; i < counts.length; i++) {
            if (errors[i] > largestError) {
                largestError = errors[i];
                largestErrorIdx = i;
            }
        }
        counts[largestErrorIdx]++;
    }

    /**
     * Example: for {5, 4, 1, 1}, 9 / 11 ≈ 0.818 is within range, and max 5 < 10 * 1, so the result
     * is true. For all zeros, 0/0 is NaN and passes the range test, but 0 < 0 fails. Any zero
     * count fails the second test the same way.
     */
    public static boolean isRatioPlausible(int[] counts) {
        int firstTwoSum = counts[0] + counts[1];
        float ratioFirstTwoToTotal = (float) firstTwoSum / (firstTwoSum + counts[2] + counts[3]);
        if (ratioFirstTwoToTotal < 0.7916667F || ratioFirstTwoToTotal > 0.89285713F) {
            return false;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int count : counts) {
            if (count > max) {
                max = count;
            }
            if (count < min) {
                min = count;
            }
        }
        return max < 10 * min;
    }

}
