/*
 * Sorts RelationshipTarget objects by ascending order value, computing each missing order from its
 * key through DebugInfoFactory.orderOf and storing it on the target so later comparisons reuse it.
 */
package unnamed;

import java.util.Comparator;

public class OrderComparator implements Comparator
{
    @Override
    public int compare(Object first, Object second)
    {
        RelationshipTarget left = (RelationshipTarget)first;
        RelationshipTarget right = (RelationshipTarget)second;
        // An order of -1 is not computed yet; compute it once and cache it
        int i = left.order;
        if (i == -1)
        {
            i = DebugInfoFactory.orderOf(left.key);
            left.order = i;
        }
        int j = right.order;
        if (j == -1)
        {
            j = DebugInfoFactory.orderOf(right.key);
            right.order = j;
        }
        // Explicit comparisons instead of subtracting i and j avoid int overflow when the orders
        // are far apart.
        if (i > j)
            return 1;
        if (j > i)
            return -1;
        return 0;
    }
}
