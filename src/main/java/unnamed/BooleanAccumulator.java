/*
 * Counts matching values as a NodeVisitor: check and accumulate add to count, and getResult
 * returns the count as an IntNode.
 */
package unnamed;

/** Counts the values equal to a marker, such as the TRUE a criteria cursor gives for each match. */
public class BooleanAccumulator implements NodeVisitor {
    public final Value marker;
    public int count;

    public BooleanAccumulator(Value marker) {
        this.marker = marker;
    }

    @Override
    public Value accumulate(Value value, EvalContext context, boolean fromList, int times) {
        // Compares by identity, so only the marker instance itself counts, not an equal value;
        // times weights repeated values.
        if (value.resolve(context) == marker) {
            count += times;
        }
        return null;
    }

    @Override
    public Value check(Value value, EvalContext context, boolean fromList) {
        return accumulate(value, context, fromList, 1);
    }

    @Override
    public Value getResult() {
        return new IntNode(count);
    }

    @Override
    public boolean isDone(Value result, boolean currentItem) {
        // Stops only on a non-null result whose type is 0; accumulate's own null return never ends
        // the walk.
        return result != null && result.getType() == 0;
    }
}
