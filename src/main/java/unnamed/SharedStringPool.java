/*
 * Keeps shared strings in an index-addressed array plus a text lookup, each entry with a reference
 * count. intern finds or places an entry and counts one use; release removes one use and frees the
 * slot at zero. remap compacts the array and rebuilds the lookup. Freed slots are stacked in
 * freeSlots and reused before any new slot is taken.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The shared strings of a workbook as counted entries: each text has one RichTextRun at a slot
 * (its index); slots freed by released texts are reused.
 */
public class SharedStringPool extends TextPool
{
	public RichTextRun[] entries = new RichTextRun[16];
	/** Number of live entries. */
	public int count;
	/**
	 * Slots freed by release, reused last-in first-out by intern. remap clears it because packing
	 * leaves no gaps.
	 */
	public IntArrayList freeSlots = new IntArrayList();
	private final HashMap<String, RichTextRun> byText = new HashMap<>();

	@Override
	public boolean isShared() {
		return true;
	}

	/** The entry of the text, made when new; its use count goes up by one. */
	public RichTextRun intern(String text) {
		RichTextRun entry = byText.get(text);
		if (entry == null) {
			entry = new RichTextRun(text);
			int slot;
			if (freeSlots.count > 0) {
				slot = freeSlots.values[--freeSlots.count];
			} else {
				slot = count;
				// With no freed slot, scans up from count for the first empty slot. With 16 full
				// slots the scan stops at 16 and the array grows to max(17, 32) = 32.
				while (slot < entries.length && entries[slot] != null) {
					slot++;
				}
				if (slot >= entries.length) {
					entries = Arrays.copyOf(entries, Math.max(slot + 1, entries.length * 2));
				}
			}
			entry.index = slot;
			entries[slot] = entry;
			byText.put(text, entry);
			count++;
		}
		entry.refCount++;
		return entry;
	}

	@Override
	public void release(RichTextRun entry) {
		// The slot is cleared only while it still holds this entry, so a stale or already released
		// entry just loses a count.
		if (--entry.refCount <= 0 && entry.index >= 0 && entry.index < entries.length && entries[entry.index] == entry) {
			entries[entry.index] = null;
			freeSlots.add(entry.index);
			// The text lookup is removed only if it still points to this same entry.
			if (byText.get(entry.text) == entry) {
				byText.remove(entry.text);
			}
			count--;
		}
	}

	/**
	 * Packs the entries used (useCounts above 0) to the front in their order, filling map with
	 * each old index's new one (-1 for dropped entries) and removed with the dropped indices when
	 * given. Returns how many kept entries moved.
	 */
	public int remap(int[] useCounts, int[] map, IntArrayList removed) {
		RichTextRun[] packed = new RichTextRun[entries.length];
		int next = 0;
		int moved = 0;
		byText.clear();
		for (int i = 0; i < entries.length; i++) {
			RichTextRun entry = entries[i];
			// Indices past useCounts keep their entry and its count. map may also be shorter than
			// entries, in which case only its first indices are written.
			if (entry == null || i < useCounts.length && useCounts[i] == 0) {
				if (entry != null && removed != null) {
					removed.add(i);
				}
				if (i < map.length) {
					map[i] = -1;
				}
				continue;
			}
			if (i < useCounts.length) {
				entry.refCount = useCounts[i];
			}
			if (i < map.length) {
				map[i] = next;
			}
			// With entries A, B, C and useCounts 2, 0, 1, map becomes 0, -1, 1 and removed gets 1.
			// C moves to index 1, so 1 is returned.
			if (next != i) {
				moved++;
			}
			entry.index = next;
			packed[next++] = entry;
			byText.put(entry.text, entry);
		}
		entries = packed;
		count = next;
		freeSlots.clear();
		return moved;
	}
}
