/*
 * Pairs the time passed to TimedEntry with a list of EmptyResult items, keeping the given list
 * reference.
 */
package unnamed;

import java.util.List;

public class TimedItemList extends TimedEntry {
    public List<EmptyResult> items;

    public TimedItemList() {
        super();
    }

    public TimedItemList(long time, List<EmptyResult> list) {
        super(time);
        items = list;
    }
}
