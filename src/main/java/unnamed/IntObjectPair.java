package unnamed;

/**
 * Associates an object with a counter.
 */
public class IntObjectPair {
  /**
   * Both fields are public and mutable. count starts at 0 and value at null.
   */
  public int count;
  public Object value;
}
