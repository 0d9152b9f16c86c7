/*
 * Merges two PlaybackCursors position by position, producing the result of one Revertible
 * operation per cell. getRoot combines the current values of both sides, using a side's tail where
 * it has no cell. The result is cached until the cursor moves, and reset returns both sides and
 * all flags to their start.
 */
package unnamed;

/**
 * Walks two cursors together and applies an operation to the values they meet. useLeft tells
 * which side the current cell comes from, leftMatch/rightMatch whether each side has a cell at
 * or after the position sought, rightValid whether the right side stands on the same cell.
 */
public abstract class BinaryCursor extends AbstractCursor {
    public PlaybackCursor left;
    public PlaybackCursor right;
    public Revertible operation;
    public EvalContext context;
    /** The value computed for the current cell, cleared whenever the cursor moves. */
    public Value cachedValue;
    /** The value unset cells of a view of this cursor read as; null until known. */
    public Value origin;
    public boolean useLeft;
    public boolean rightValid;
    public boolean leftMatch;
    public boolean rightMatch;
    /** Set when the next isValid continues from a seek instead of stepping both sides. */
    public boolean reset;

    public BinaryCursor(PlaybackCursor left, PlaybackCursor right, Revertible operation, EvalContext context) {
        this.left = left;
        this.right = right;
        this.operation = operation;
        this.context = context;
    }

    /**
     * Applies the operation to one value of each side: an Operand takes them as its operands and
     * is evaluated; an Expression is fed the right value first (onEnd starts a running value) and
     * then the left one.
     */
    public Value combine(Value leftValue, Value rightValue) {
        // The same operation object is reused for every cell, so each call overwrites the operands
        // set by the previous one.
        if (operation instanceof Operand) {
            Operand operand = (Operand) operation;
            operand.setLeft(leftValue);
            operand.setRight(rightValue);
            return operand.evaluate(false);
        }
        Expression expression = (Expression) operation;
        expression.onEnd(rightValue);
        expression.onStart(leftValue);
        return expression.currentValue();
    }

    @Override
    public Value getItem(int column, int row) {
        return combine(left.getItem(column, row), right.getItem(column, row));
    }

    /** The combined value of the current cell; a side without a cell there gives its tail. */
    @Override
    public Value getRoot() {
        if (cachedValue == null) {
            if (useLeft) {
                // Without rightValid the right side has no cell here, so its tail stands in. The
                // else branch means the cell comes from the right side only, so the left tail is
                // used.
                cachedValue = combine(left.getRoot(), rightValid ? right.getRoot() : right.getTail());
            } else {
                cachedValue = combine(left.getTail(), right.getRoot());
            }
        }
        return cachedValue;
    }

    @Override
    public int getDepth() {
        // Depth always follows the left cursor.
        return left.getDepth();
    }

    @Override
    public void reset() {
        left.reset();
        right.reset();
        // After reset, the first getRoot combines the roots of both sides.
        useLeft = true;
        rightValid = true;
        leftMatch = false;
        rightMatch = false;
        reset = false;
        cachedValue = null;
    }
}
