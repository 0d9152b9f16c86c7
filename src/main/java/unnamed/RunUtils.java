/*
 * Cleans a list of ItemNode runs in place, in one pass. Afterwards each run lies within the text,
 * carries only a font override that differs from the base font, and has a different font from an
 * adjacent run before it.
 */
package unnamed;

import java.util.ArrayList;

/** Tidies the formatting runs of a rich text. */
public final class RunUtils {
    private RunUtils() {
    }

    /**
     * Drops runs past the text, cuts the last one at its end, clears overrides equal to the base
     * font and merges neighbours of the same font.
     */
    public static void normalize(ArrayList runs, int textLength, FontState baseFont) {
        if (runs == null) {
            return;
        }
        ItemNode previous = null;
        for (int i = 0; i < runs.size(); i++) {
            ItemNode run = (ItemNode) runs.get(i);
            if (run.start >= textLength || run.length <= 0) {
                // i-- keeps the loop on the element that shifted into this slot.
                runs.remove(i--);
                continue;
            }
            // For example, a text of length 10 with a run at 8 of length 5 keeps a length of 2.
            run.length = Math.min(run.length, textLength - run.start);
            if (run.fontOverride != null && run.fontOverride.equals(baseFont)) {
                run.fontOverride = null;
            }
            // Runs merge only when they touch and their overrides are equal, two nulls counting as
            // equal: runs 0+3 and 3+4 with font A become one run at 0 of length 7.
            if (previous != null && previous.start + previous.length == run.start
                    && (previous.fontOverride == null ? run.fontOverride == null : previous.fontOverride.equals(run.fontOverride))) {
                previous.length += run.length;
                runs.remove(i--);
                continue;
            }
            previous = run;
        }
    }
}
