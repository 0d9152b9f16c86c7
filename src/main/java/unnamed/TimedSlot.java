package unnamed;

/**
 * Holds an index and an initial time; both volatile times start at the initial time.
 */
public final class TimedSlot {

  public final int index;
  public final long initialTime;
  /**
   * Volatile so writes on one thread are visible to readers on others; initialTime never changes.
   */
  public volatile long currentTime;
  public volatile long latestTime;

  public TimedSlot(int index, long initialTime) {
    this.index = index;
    this.initialTime = initialTime;
    this.currentTime = initialTime;
    this.latestTime = initialTime;

  }
}
