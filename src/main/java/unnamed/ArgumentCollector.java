/*
 * Drives array-wise evaluation of a FunctionNode. Callers fill each argument slot through setValue
 * or setCursor, then call combine. combine spans the largest row and column counts, substitutes
 * each array argument's item at every position, calls the function once per position and returns
 * the grid as a new cursor.
 */
package unnamed;

/**
 * The arguments of a function call that takes single values where arrays were passed: the call is
 * made for each position of the arrays (a single row or column serves every row or column) and
 * the results form an array. Positions past an array's end get #N/A.
 */
public class ArgumentCollector {
    public final FunctionNode node;
    public final EvalContext context;
    /** The single value of each argument; null where the argument is an array. */
    public final Value[] values;
    /** The cursor over each array argument; null where the argument is a single value. */
    public final PlaybackCursor[] cursors;

    public ArgumentCollector(FunctionNode node, EvalContext context) {
        this.node = node;
        this.context = context;
        // Both arrays are sized to the node's argument count; a slot left unset is null in both
        // and passes null as that argument.
        this.values = new Value[node.args.length];
        this.cursors = new PlaybackCursor[node.args.length];
    }

    public void setValue(int index, Value value) {
        values[index] = value;
        // Clearing the cursor keeps each slot holding either a value or a cursor, never both.
        cursors[index] = null;
    }

    /** A one-cell cursor gives a single value, any other an array argument. */
    public void setCursor(int index, PlaybackCursor cursor) {
        if (cursor.isScalar()) {
            setValue(index, cursor.getItem(0, 0));
        } else {
            values[index] = null;
            cursors[index] = cursor;
        }
    }

    /** The cursor over the results of the calls, or null when no argument is an array. */
    public PlaybackCursor combine() {
        int rows = 0;
        int columns = 0;
        for (PlaybackCursor cursor : cursors) {
            if (cursor != null) {
                // getIndex serves as the row count and getJumpCount as the column count, here and
                // in itemAt.
                rows = Math.max(rows, cursor.getIndex());
                columns = Math.max(columns, cursor.getJumpCount());
            }
        }
        // rows stays 0 when no slot holds a cursor, and null tells the caller to evaluate the call
        // normally.
        if (rows == 0) {
            return null;
        }
        Value[][] results = new Value[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                Value[] args = new Value[values.length];
                for (int i = 0; i < args.length; i++) {
                    args[i] = cursors[i] == null ? values[i] : itemAt(cursors[i], row, column);
                }
                // Each position gets its own FunctionNode with the same mode and function, so
                // argument arrays are never shared between calls.
                results[row][column] = new FunctionNode(node.mode, node.func, args).evaluateFunction(context);
            }
        }
        for (PlaybackCursor cursor : cursors) {
            if (cursor != null) {
                // Cursors are released only after every position has been read, because itemAt
                // reads from them throughout.
                cursor.release(true);
            }
        }
        return new JaggedArrayValue(results).openCursor(context, false);
    }

    private static Value itemAt(PlaybackCursor cursor, int row, int column) {
        int rows = cursor.getIndex();
        int columns = cursor.getJumpCount();
        // A one-row or one-column cursor repeats across the result. For example, with a 4×3
        // argument, a 1×3 argument supplies its row to rows 0–3, while a 2×3 argument gives #N/A
        // for rows 2 and 3.
        if (rows == 1) {
            row = 0;
        }
        if (columns == 1) {
            column = 0;
        }
        if (row >= rows || column >= columns) {
            return EvalError.NA;
        }
        return cursor.getItem(row, column);
    }
}
