/*
 * Counts how often each number is added, in first-seen order, and picks the most frequent one at
 * the end.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * MODE: the number that occurs most often, the first one met on a tie; #N/A when no number
 * occurs more than minCount times.
 */
public class ModeAggregator extends Aggregator {
    public final int minCount;
    /**
     * LinkedHashMap keeps first-seen order, which decides ties.
     */
    public final LinkedHashMap<Double, Integer> counts = new LinkedHashMap<>();

    public ModeAggregator(boolean includeAll, int minCount) {
        super(includeAll);
        this.minCount = minCount;
    }

    @Override
    protected Value add(double number, int count) {
        Double key = number;
        Integer seen = counts.get(key);
        // count adds that many occurrences at once.
        counts.put(key, seen == null ? count : seen + count);
        return null;
    }

    @Override
    public Value getResult() {
        double mode = 0.0;
        int best = minCount;
        for (Map.Entry<Double, Integer> entry : counts.entrySet()) {
            // Strictly greater: with values 2, 5, 5, 2 and minCount 1 both reach 2, and 2 wins
            // because it was seen first.
            if (entry.getValue() > best) {
                best = entry.getValue();
                mode = entry.getKey();
            }
        }
        // If 1, 2 and 3 each occur once with minCount 1, best stays 1 and the result is #N/A.
        return best > minCount ? new IntNode(mode) : EvalError.NA;
    }
}
