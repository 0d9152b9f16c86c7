package unnamed;

/** Gives the default style of each column of a sheet. */
public abstract class ColumnStyleSource {
    /** Style index of column, or -1 when the column has none. */
    public abstract int getStyle(int column);
}
