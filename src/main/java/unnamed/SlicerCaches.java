/*
 * Holds a workbook's slicer caches in insertion order, together with the filters they read, keyed
 * by source id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** The slicer caches of a workbook (each a SlicerCache), created on first use. */
public class SlicerCaches
{
	public final Workbook2 workbook;
	public final ArrayList<SlicerCache> items = new ArrayList<>();
	/** The autofilters the caches read, by source id. */
	public final HashMap<Integer, RangeResolver> filters = new HashMap<>();

	public SlicerCaches(Workbook2 workbook) {
		this.workbook = workbook;
	}

	public int count() {
		return items.size();
	}

	public SlicerCache get(int index) {
		return items.get(index);
	}

	/**
	 * Removes the first equal entry; a cache not in the list is left as is.
	 */
	public void remove(SlicerCache cache) {
		items.remove(cache);
	}
}
