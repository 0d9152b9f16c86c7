/*
 * Holds one slicer cache item; computeMerges sets index to a range column and fills in the visible
 * and noData flags.
 */
package unnamed;

/** An item of a slicer cache: the source field item it shows, whether it is selected, and whether it has no data. */
public class SlicerCacheItem {
    public final SlicerCacheItems list;
    public int index;
    public String caption;
    public boolean visible = true;
    public boolean noData;

    public SlicerCacheItem(SlicerCacheItems list) {
        this.list = list;
    }
}
