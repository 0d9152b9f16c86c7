/*
 * Walks the runs of a drawing's text and registers each run's font in the workbook's styles table.
 */
package unnamed;

import java.util.ArrayList;

/** Font bookkeeping of drawing text. */
public class DrawingEngine {
    /** Registers the fonts of the text's runs, from the run at index first, in the workbook's font table. */
    public static void applyRichText(Workbook2 workbook, PageModel text, int first) {
        ArrayList runs = text.runs;
        // Runs before first are skipped. A first at or past the run count registers nothing. Each
        // run must be an ItemNode or the cast fails.
        for (int i = first; i < runs.size(); i++) {
            workbook.stylesTable.registerFont(((ItemNode) runs.get(i)).getFont());
        }
    }
}
