/*
 * Joins the cursors of several sheets into one cursor whose columns run across the sheets, and
 * sends each item lookup to the sheet that owns its column. The sheet field is shared state:
 * isValid moves it forward past sheets that are not valid, isSet moves it to the sheet of a flat
 * position, and getRoot, getWidth, getPadding and getMaxSize read from that sheet. Those readers
 * therefore depend on which of these calls ran last. subset and withFilter build a new cursor of
 * the same shape from each sheet's derived cursor.
 */
package unnamed;

/**
 * The cells of a reference over several sheets: the sheets' blocks (each rows by columns) side by
 * side, so column c is column c % columns of sheet c / columns.
 */
public class CellArrayCursor extends AbstractCursor {
    public final PlaybackCursor[] sheets;
    public final int rows;
    public final int columns;
    /** The sheet whose cells are being visited. */
    public int sheet;

    public CellArrayCursor(PlaybackCursor[] sheets, int rows, int columns) {
        this.sheets = sheets;
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public int getIndex() {
        return rows;
    }

    @Override
    public int getJumpCount() {
        // The total columns across all sheets: 3 sheets of 4 columns give 12.
        return sheets.length * columns;
    }

    @Override
    public int getSize() {
        return rows * getJumpCount();
    }

    @Override
    public int getDepth() {
        return 8;
    }

    @Override
    public Value getItem(int row, int column) {
        // With 4 columns per sheet, column 9 is column 1 of sheet 2.
        return sheets[column / columns].getItem(row, column % columns);
    }

    @Override
    public Value getRoot() {
        return sheet < sheets.length ? sheets[sheet].getRoot() : null;
    }

    @Override
    public void reset() {
        for (PlaybackCursor cursor : sheets) {
            cursor.reset();
        }
        sheet = 0;
    }

    @Override
    public boolean isValid() {
        // Stops on the first valid sheet at or after the current one; reset is what sets it back
        // to 0.
        while (sheet < sheets.length) {
            if (sheets[sheet].isValid()) {
                return true;
            }
            sheet++;
        }
        return false;
    }

    @Override
    public boolean isSet(int position) {
        int perSheet = rows * columns;
        // Each sheet holds a block of rows * columns positions. With 10 rows and 4 columns,
        // position 95 is position 15 of sheet 2. Past the last sheet, sheet is clamped to the
        // sheet count and the result is false.
        sheet = Math.min(position / perSheet, sheets.length);
        return sheet < sheets.length && sheets[sheet].isSet(position % perSheet);
    }

    @Override
    public boolean isInRange(int row, int column) {
        // The flat position runs column by column: column 5 with 10 rows and 4 columns gives 50 +
        // row, which isSet maps to sheet 1 at 10 + row, that is column 1 of sheet 1.
        return isSet(column * rows + row);
    }

    /** The position of the cell visited, column by column across the sheets. */
    @Override
    public int getWidth() {
        // Adds the positions of the sheets before the current one to its width; once every sheet
        // is passed, the result is the full size.
        return sheet < sheets.length ? sheet * rows * columns + sheets[sheet].getWidth() : getSize();
    }

    @Override
    public int getPadding() {
        return sheet < sheets.length ? sheets[sheet].getPadding() : 0;
    }

    @Override
    public int getMaxSize() {
        // Likewise adds the columns of earlier sheets to the current sheet's value, or gives the
        // total column count once every sheet is passed.
        return sheet < sheets.length ? sheet * columns + sheets[sheet].getMaxSize() : getJumpCount();
    }

    @Override
    public int getEndIndex() {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return getJumpCount() - 1;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getPosition() {
        return rows - 1;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public PlaybackCursor subset(int row) {
        // Each sheet gives its cursor for that one row, and the result keeps the per-sheet column
        // count with a single row.
        PlaybackCursor[] rowsOf = new PlaybackCursor[sheets.length];
        for (int i = 0; i < sheets.length; i++) {
            rowsOf[i] = sheets[i].subset(row);
        }
        return new CellArrayCursor(rowsOf, 1, columns);
    }

    @Override
    public PlaybackCursor withIndex(int column) {
        // Returns the owning sheet's own cursor for its local column, not a combined cursor.
        return sheets[column / columns].withIndex(column % columns);
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        PlaybackCursor[] copies = new PlaybackCursor[sheets.length];
        for (int i = 0; i < sheets.length; i++) {
            copies[i] = sheets[i].withFilter(context);
        }
        return new CellArrayCursor(copies, rows, columns);
    }
}
