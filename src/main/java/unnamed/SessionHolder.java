/*
 * Holds one mutable long, starting at zero, read and written directly.
 */
package unnamed;

public final class SessionHolder {
  public long value;
}
