/*
 * Records a sheet window's split or frozen panes as public fields, with the upper left pane active
 * by default. shift keeps the right pane's first column in step with column inserts and deletes;
 * rows are not moved here.
 */
package unnamed;

/**
 * The split or frozen panes of a sheet window: the split position (in twips for split panes, in
 * columns and rows for frozen ones), the first row and column shown in the lower and right panes,
 * and the active pane (0 lower right, 1 upper right, 2 lower left, 3 upper left).
 */
public class PaneInfo {
    public int splitX;
    public int splitY;
    public int paneTopRow;
    public int paneLeftColumn;
    public byte activePane = 3;

    /** Moves the right pane's first column after count columns were inserted (count > 0) or deleted at column. */
    public void shift(int column, int count) {
        if (paneLeftColumn > column) {
            // Only columns after the edit point move. Inserting 3 at column 4 takes 10 to 13;
            // deleting 5 at column 7 (count -5) takes 10 to max(7, 5) = 7, so the pane never
            // starts before the edit point.
            paneLeftColumn = Math.max(column, paneLeftColumn + count);
        }
    }
}
