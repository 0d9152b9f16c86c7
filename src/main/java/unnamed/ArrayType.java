/*
 * Represents a constant array whose every cell holds the same fill. It answers size and shape
 * queries from rows and cols without storing any cells. Rows, cursors and object arrays are built
 * on demand, each filled with that one value. The simplify methods report dimensions back through
 * the caller's dims array.
 */
package unnamed;

import java.util.Arrays;

/** A rows x cols array every cell of which holds fill. */
public class ArrayType extends AbstractSheetCell {
    public final Value fill;
    public final int rows;
    public final int cols;

    public ArrayType(Value fill, int rows, int cols) {
        this.fill = fill;
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public int getMaxRow() {
        return rows;
    }

    @Override
    public int getMaxColumn() {
        return cols;
    }

    @Override
    public Value[] getSegments(int index) {
        // Every row is identical, so any index gets a new array of cols references to fill.
        Value[] row = new Value[cols];
        Arrays.fill(row, fill);
        return row;
    }

    @Override
    public PlaybackCursor openCursor(EvalContext context, boolean asReference) {
        return new DenseArrayType(fill, 5, rows, cols);
    }

    /** The cell at dims (row, column); dims then holds the row and column counts. */
    @Override
    public Value simplifyPair(int[] dims, EvalContext context, boolean asReference) {
        dims[0] = rows;
        dims[1] = cols;
        return fill;
    }

    /** Column dims[0]; dims[0] then holds the column count. */
    @Override
    public Value simplifyRange(int[] dims, EvalContext context) {
        dims[0] = cols;
        // A single-column array is already its own column; otherwise the result is a rows x 1
        // array of the same fill.
        return cols == 1 ? this : new ArrayType(fill, rows, 1);
    }

    /** Row dims[0]; dims[0] then holds the row count. */
    @Override
    public Value simplifyRef(int[] dims, EvalContext context) {
        dims[0] = rows;
        // A single-row array is already its own row; otherwise the result is a 1 x cols array of
        // the same fill.
        return rows == 1 ? this : new ArrayType(fill, 1, cols);
    }

    @Override
    public Value resolve(EvalContext context) {
        return fill;
    }

    @Override
    public boolean isScalar(EvalContext context) {
        return rows == 1 && cols == 1;
    }

    @Override
    public boolean isSingleRow(EvalContext context) {
        return rows == 1;
    }

    @Override
    public boolean isSingleColumn(EvalContext context) {
        return cols == 1;
    }

    @Override
    public int getFlags(EvalContext context, int argClass) {
        // Returns 0 when argClass is 96 or the array is at most 1x1, and 1 otherwise; for example,
        // a 2x3 array with argClass 32 gives 1.
        return argClass == 96 || rows <= 1 && cols <= 1 ? 0 : 1;
    }

    @Override
    public Object toObjectArray(EvalContext context) {
        Object[][] array = new Object[rows][cols];
        // fill is converted once, and every cell shares the resulting object.
        Object cell = fill.toObjectArray(context);
        for (Object[] row : array) {
            Arrays.fill(row, cell);
        }
        return array;
    }

    @Override
    public void appendTo(StringBuilder out) {
        out.append('{');
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                fill.appendTo(out);
                // The last cell writes the closing brace, so a 2x2 array prints {f,f;f,f}.
                out.append(c < cols - 1 ? ',' : r < rows - 1 ? ';' : '}');
            }
        }
        // With no rows or no columns the loop writes nothing after '{', so this closes the text as
        // {}.
        if (rows < 1 || cols < 1) {
            out.append('}');
        }
    }
}
