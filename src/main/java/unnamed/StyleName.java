/*
 * Stores a table style's formats by element type and applies the one for a table element to a cell
 * state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A table style: its name, whether pivot tables (firstOption) and tables (secondOption) may use it, and the
 * format each element of a table gets, by element type (0 whole table, 1 header row, 2 total row, 3 first
 * column, 4 last column, 5 and 6 the first and second row stripes, 7 and 8 the column stripes, ...).
 */
public class StyleName {
    public String name;
    public boolean firstOption;
    public boolean secondOption;
    public final HashMap<Integer, CellState> formats = new HashMap<>();
    /** The elements as the file stores them. */
    public final ArrayList<Entry> items = new ArrayList<>();

    /**
     * Gives state the format of element type, for the band-th row (or column) of the table's body: the first
     * stripe covers the even bands, the second the odd ones.
     */
    public void apply(int type, int band, CellState state) {
        CellState format = formats.get(type);
        if (format == null) {
            return;
        }
        // A stripe applies only on its own bands, 5 or 7 on even bands and 6 or 8 on odd ones;
        // type 5 with band 1 returns here, type 6 with band 1 applies.
        if (type >= 5 && type <= 8 && (band % 2 == 0) != (type == 5 || type == 7)) {
            return;
        }
        // Every other element type applies on any band.
        state.copyFrom(format, null);
    }
}
