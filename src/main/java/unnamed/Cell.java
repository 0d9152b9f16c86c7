package unnamed;

/**
 * The stored content of one cell of a row: its column, value type (0 empty, 1 number as Double,
 * 3 shared text, 4 String, 5 formula, 6 int as Integer), value and style index.
 */
public class Cell {
    public short column;
    public int type;
    public Object value;
    public int styleIndex;

    public Cell() {
    }

    public Cell(int column) {
        this.column = (short) column;
    }
}
