/*
 * Sorts Link items by ascending index; Integer.compare gives the sign without subtraction
 * overflow.
 */
package unnamed;

import java.util.Comparator;

/** Orders the data points (Link) of a series by their index. */
public class ItemComparator implements Comparator<Link> {
    @Override
    public int compare(Link a, Link b) {
        return Integer.compare(a.index, b.index);
    }
}
