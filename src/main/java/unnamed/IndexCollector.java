/*
 * Acts as a NodeVisitor that records selected row indexes through add instead of combining values.
 * accumulate and check give back null, isDone never asks to stop, and getResult reports only how
 * many indexes were added.
 */
package unnamed;

import java.util.ArrayList;

/** Collects the row indexes of the database rows the criteria select, instead of their values. */
public class IndexCollector implements NodeVisitor {
    /**
     * Grows in the order add is called; nothing removes duplicates.
     */
    public final ArrayList<Integer> indexes = new ArrayList<>();

    public void add(int index) {
        indexes.add(index);
    }

    @Override
    public Value accumulate(Value value, EvalContext context, boolean fromList, int count) {
        return null;
    }

    @Override
    public Value check(Value value, EvalContext context, boolean fromList) {
        return null;
    }

    /** How many rows were collected. */
    @Override
    public Value getResult() {
        return new IntNode(indexes.size());
    }

    @Override
    public boolean isDone(Value result, boolean currentItem) {
        return false;
    }
}
