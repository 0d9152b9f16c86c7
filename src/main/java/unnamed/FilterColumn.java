/*
 * Holds one auto filter column: its owning column list, its index, its button flags, and a filter
 * object whose kind filterType gives. The constructor sets only the first four; filterType starts
 * at 0 and filter at null.
 */
package unnamed;

/**
 * A column of an auto filter: its index in the filtered range, whether its button is hidden or
 * shown, and its filter (filterType 0 colour, 1 custom, 2 dynamic, 3 values, 4 icon, 5 top 10).
 */
public class FilterColumn {
    public final Object columns;
    public int columnIndex;
    public boolean hiddenButton;
    public boolean showButton;
    public int filterType;
    public Object filter;

    /** columns: the column list of the filter the column belongs to. */
    public FilterColumn(Object columns, int columnIndex, boolean hiddenButton, boolean showButton) {
        this.columns = columns;
        this.columnIndex = columnIndex;
        this.hiddenButton = hiddenButton;
        this.showButton = showButton;
    }
}
