/*
 * Orders IntPair objects ascending by first, then by second; it compares rather than subtracts, so
 * extreme values cannot overflow, and arguments that are not IntPair throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public class IndexPairComparator implements Comparator {
  @Override
  public int compare(Object o1, Object o2) {
    IntPair ip1 = ((IntPair)o1);
    IntPair ip2 = ((IntPair)o2);

    if (ip1.first > ip2.first) {
      return 1;
    } else if (ip1.first < ip2.first) {
      return -1;
    }

    if (ip1.second > ip2.second) {
      return 1;
    } else if (ip1.second < ip2.second) {
      return -1;
    }

    return 0;
  }
}
