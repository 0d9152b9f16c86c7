package unnamed;

/**
 * Mutable holder of int timing, edge and flag values, all zero by default.
 */
public final class MetricsHolder {
  public int startTime;
  public int endTime;
  public int left;
  public int top;
  public int right;
  public int bottom;
  public int flags;
}
