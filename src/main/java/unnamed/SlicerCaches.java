package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** The slicer caches of a workbook (each a HeaderMergeBuilder), created on first use. */
public class SlicerCaches
{
	public final Workbook2 workbook;
	public final ArrayList<HeaderMergeBuilder> items = new ArrayList<>();
	/** The autofilters the caches read, by source id. */
	public final HashMap<Integer, RangeResolver> filters = new HashMap<>();

	public SlicerCaches(Workbook2 workbook) {
		this.workbook = workbook;
	}

	public int count() {
		return items.size();
	}

	public HeaderMergeBuilder get(int index) {
		return items.get(index);
	}

	public void remove(HeaderMergeBuilder cache) {
		items.remove(cache);
	}
}
