/*
 * Removes the entry keyed by the stored timestamp from the holder's store, then clears the
 * holder's cache.
 */
package unnamed;

public final class CloseRunnable implements Runnable {
  public final StoreHolder owner;
  public final long timestamp;

  @Override // java.lang.Runnable
  public final void run() {
    StoreHolder holder = this.owner;
    holder.getStore().remove(this.timestamp);
    holder.cache = null;
  }

  public CloseRunnable(StoreHolder holder, long j) {
    this.owner = holder;
    this.timestamp = j;
  }
}
