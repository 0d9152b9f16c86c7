/*
 * Keeps distinct ints in ascending order in the first size slots of values, doubling the array
 * when it is full.
 */
package unnamed;

import java.util.Arrays;

/**
 * Sorted int array.
 */
public class SortedIntSet {
  public int size;
  public int[] values = new int[8];

  public boolean add(int value) {
    // Searches only the filled prefix; a negative result encodes the insertion point as -(point) -
    // 1. For example, adding 7 to [2, 5, 9] gives -3, so insertAt is 2 and 9 shifts right.
    int searchResult = Arrays.binarySearch(this.values, 0, 0 + this.size, value);
    if (searchResult > -1) {
      return false;
    } else {
      int insertAt = -searchResult - 1;
      if (insertAt == size) {
        if (this.values.length == size) {
          int[] grown = new int[size << 1];
          System.arraycopy(this.values, 0, grown, 0, size);
          this.values = grown;
        }
      } else if (this.values.length == size) {
        int[] grown = new int[size << 1];
        if (insertAt > 0) {
          System.arraycopy(this.values, 0, grown, 0, insertAt);
        }

        System.arraycopy(
            this.values, insertAt, grown, insertAt + 1, this.size - insertAt);
        this.values = grown;
      } else {
        System.arraycopy(this.values, insertAt, this.values, insertAt + 1, size - insertAt);
      }

      this.values[insertAt] = value;
      this.size++;
      return true;
    }
  }
}
