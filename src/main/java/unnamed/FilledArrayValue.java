/*
 * Builds a grid of rows by columns in which every cell refers to the same value, and passes it to
 * the jagged array parent.
 */
package unnamed;

import java.util.Arrays;

/** An array result holding one value in every cell (a matrix function's #NUM! when it has no answer). */
public class FilledArrayValue extends JaggedArrayValue {
    public FilledArrayValue(Value value, int columns, int rows) {
        super(grid(value, columns, rows));
    }

    private static Value[][] grid(Value value, int columns, int rows) {
        // Rows come first, so columns 3 and rows 2 give two rows of three cells.
        Value[][] grid = new Value[rows][columns];
        for (Value[] row : grid) {
            Arrays.fill(row, value);
        }
        return grid;
    }
}
