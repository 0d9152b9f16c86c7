/*
 * Deduplicates strings through a map from each text to its first-seen instance; isShared and
 * release describe a plain pool that keeps no counts.
 */
package unnamed;

import java.util.HashMap;

/** A pool of the texts of a workbook: equal texts share one instance. */
public class TextPool
{
	private final HashMap<String, String> pool = new HashMap<>();

	public String internString(String text) {
		String shared = pool.get(text);
		// The first time a text is seen, the text itself is stored; a later equal but distinct
		// string gets that first instance back.
		if (shared == null) {
			pool.put(text, text);
			shared = text;
		}
		return shared;
	}

	/** Whether the texts are kept as counted shared-string entries (SharedStringPool). */
	public boolean isShared() {
		return false;
	}

	/** A cell no longer uses the entry; plain texts need no bookkeeping. */
	public void release(RichTextRun entry) {
	}
}
