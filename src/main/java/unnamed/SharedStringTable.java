/*
 * Reference-counted store of RichTextRun objects in a single map. internRich and release key it by
 * the text, while find and add use the run's key. A run leaves the map when its count drops to
 * zero or below.
 */
package unnamed;

import java.util.HashMap;

/** The cell strings of a workbook: one RichTextRun per key (its text), counted by the cells that hold it. */
public class SharedStringTable implements SharedStrings {
    public final HashMap<Object, RichTextRun> runs = new HashMap<>();

    @Override
    public int count() {
        return runs.size();
    }

    /** The run of text, added when new; the caller's cell holds one more reference. */
    public RichTextRun internRich(String text) {
        RichTextRun run = runs.get(text);
        if (run == null) {
            run = new RichTextRun(text);
            runs.put(text, run);
        }
        run.refCount++;
        return run;
    }

    /** The stored run with the key of run, or null. */
    public RichTextRun find(RichTextRun run) {
        return runs.get(run.key);
    }

    public void add(RichTextRun run) {
        run.refCount++;
        // An existing run under the same key is replaced, not merged.
        runs.put(run.key, run);
    }

    @Override
    public void release(String text) {
        RichTextRun run = runs.get(text);
        // Text that is not stored is ignored.
        if (run != null && --run.refCount <= 0) {
            runs.remove(text);
        }
    }
}
