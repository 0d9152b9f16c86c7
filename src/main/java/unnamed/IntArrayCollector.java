/*
 * Accumulator that copies integer cells into consecutive slots of the given array.
 */
package unnamed;

public class IntArrayCollector implements Accumulator {

  public int index = -1;
  public int[] values;

  public IntArrayCollector(int[] values) {
    this.values = values;
  }

  @Override
  public boolean accept(StoredRow search, int value) {
    // The slot advances before the type check, so a row whose type is not 5 leaves its slot
    // unfilled and returns false.
    index += 1;
    int type = search.getType(value);
    if (type != 5) {
      return false;
    }
    values[index] = search.getInt(value);
    return true;
  }
}
