/*
 * Counts for 256 bins, plus a running total and the largest count.
 */
package unnamed;

public class Histogram256 {
  public int total;
  public int maxCount;
  public int[] counts = new int[256];
}
