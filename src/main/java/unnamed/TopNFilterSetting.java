/*
 * Plain data; an unset instance means bottom, by item count, with count 0.
 */
package unnamed;

/** A top-N filter setting: the top or bottom count items, or count percent of them. */
public class TopNFilterSetting {
    public boolean top;
    public boolean percent;
    public int count;
}
