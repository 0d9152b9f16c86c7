/*
 * Keeps a workbook's cell formats in one list, where a format's position is the index cells store.
 * register searches the list for the very same object or, from index 15 on, a format equal field
 * by field through sameStyle, sameFont and sameBorders, and appends only when none matches;
 * registerCopy builds a local copy first. buildRemap and countMatching run the same equality over
 * the whole list to find formats that repeat an earlier one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The cell formats (CellState) of a workbook by index, as cells refer to them. Registering a
 * format returns the index of an equal one when there is one; the style formats 0 to 14 are
 * never matched.
 */
public class CellFormatTable implements StyleCollection {
    public final Workbook2 workbook;
    public final ArrayList<CellState> styles = new ArrayList<>();

    /** Starts with the 16 built-in formats; 15 is the default format of cells. */
    public CellFormatTable(Workbook2 workbook) {
        this.workbook = workbook;
        for (int i = 0; i < 16; i++) {
            // Each built-in slot is a separate new CellState, so the size starts at 16 and
            // isLoaded is true from construction.
            styles.add(new CellState(workbook));
        }
    }

    public int size() {
        return styles.size();
    }

    public CellState styleAt(int index) {
        return styles.get(index);
    }

    public int register(CellState style) {
        for (int i = 0; i < styles.size(); i++) {
            CellState s = styles.get(i);
            // Slots 0 to 14 are returned only for the very same object; index 15 and later also
            // match by equal fields.
            if (i < 15 && s != style) {
                continue;
            }
            if (s == style || sameStyle(s, style)) {
                return i;
            }
        }
        styles.add(style);
        return styles.size() - 1;
    }

    /** Registers a copy of a format of another workbook. */
    public int registerCopy(CellState source, SheetLinkMapper copy) {
        CellState style = new CellState(workbook);
        // Borders are copied separately after copyFrom, and attach ties the copy to this workbook
        // before the equality search.
        style.copyFrom(source, null);
        if (source.borders != null) {
            style.getBorders().copy(source.borders);
        }
        style.attach(workbook);
        return register(style);
    }

    /** The used-attribute flags of a format, as one byte. */
    public static byte flagsOf(CellState style) {
        // The cast keeps only the low 8 bits of flags.
        return (byte) style.flags;
    }

    private static boolean sameStyle(CellState a, CellState b) {
        return a.numFmt == b.numFmt && Objects.equals(a.formatCode, b.formatCode) && a.flags == b.flags
                && a.alignment == b.alignment && a.verticalAlignment == b.verticalAlignment && a.indent == b.indent
                && a.rotation == b.rotation && a.mirrored == b.mirrored && a.fillPattern == b.fillPattern
                && a.wrapText == b.wrapText && a.shrinkToFit == b.shrinkToFit && a.locked == b.locked
                && a.hidden == b.hidden && a.readingOrder == b.readingOrder && a.backgroundColor == b.backgroundColor
                && a.foregroundColor == b.foregroundColor && Objects.equals(a.fillColor, b.fillColor)
                && sameBorders(a.borders, b.borders) && sameFont(a.font, b.font);
    }

    private static boolean sameFont(FontState a, FontState b) {
        return a == b || a != null && b != null && Objects.equals(a.name, b.name) && a.size == b.size && a.bold == b.bold
                && a.italic == b.italic && a.underline == b.underline && a.strikeout == b.strikeout && a.script == b.script;
    }

    private static boolean sameBorders(BorderCollection a, BorderCollection b) {
        for (int i = 0; i < 8; i++) {
            // A missing collection or side counts as line style 0, and colours are compared only
            // when a line is drawn, so two sides without lines are equal whatever their colours.
            StyleField x = a == null ? null : a.sides[i];
            StyleField y = b == null ? null : b.sides[i];
            int xs = x == null ? 0 : x.lineStyle;
            int ys = y == null ? 0 : y.lineStyle;
            if (xs != ys || xs != 0 && !x.color.equals(y.color)) {
                return false;
            }
        }
        // A missing collection counts as not diagonal.
        return (a != null && a.diagonal) == (b != null && b.diagonal);
    }

    /**
     * How many styles kind asks about for a target format: kind 1 counts styles equal to an
     * earlier one (merged when saving), kind 0 those past the format's style limit.
     */
    public int countMatching(int format, int kind) {
        if (kind == 0) {
            // Example: format 5 with 4100 styles gives 50; any other format with 60000 styles
            // gives 0.
            int limit = format == 5 ? 4050 : 64000;
            return Math.max(0, this.styles.size() - limit);
        }
        int count = 0;
        int[] remap = this.buildRemap();
        if (remap != null) {
            // Counting starts just after remap[0], at the first moved style; if styles 20 and 23
            // repeat earlier ones, remap[0] is 19 and the count is 2.
            for (int i = remap[0] + 1; i < remap.length; i++) {
                if (remap[i] != i) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Maps each style to the first equal one before it. Element 0 holds the highest index below
     * which nothing moves; null when no style moves.
     */
    public int[] buildRemap() {
        int size = this.styles.size();
        int[] remap = new int[size];
        int limit = -1;
        for (int i = 0; i < size; i++) {
            remap[i] = i;
            // Only indexes from 15 on are candidates, and only ones not moved themselves, so each
            // duplicate points at the first of its equal group; indexes below 16 never move.
            for (int j = 15; j < i; j++) {
                if (remap[j] == j && sameStyle(this.styles.get(i), this.styles.get(j))) {
                    remap[i] = j;
                    break;
                }
            }
            if (remap[i] != i && limit < 0) {
                limit = i - 1;
            }
        }
        if (limit < 0) {
            return null;
        }
        // Slot 0 never moves, so its place carries the limit. Example: if style 20 equals style 17
        // and nothing earlier repeats, remap[20] is 17 and remap[0] is 19.
        remap[0] = limit;
        return remap;
    }

    /** True once the workbook's cell formats were read or registered. */
    public boolean isLoaded() {
        return !this.styles.isEmpty();
    }
}
