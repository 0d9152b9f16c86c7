package unnamed;

/** A rows x cols array every cell of which holds fill. */
public class ArrayType extends ArrayRange {

    public ArrayType(Value fill, int rows, int cols) {
        super(new Value[0], false, 0, cols, 0, rows, fill);
    }
}
