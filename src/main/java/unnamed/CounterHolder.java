/*
 * Holds one mutable long, starting at zero, read and written directly.
 */
package unnamed;

public final class CounterHolder {
  public long value;
}
