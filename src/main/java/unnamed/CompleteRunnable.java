/*
 * Commits the stored timestamp on its ScheduleManager with the flag true, then gives the manager's
 * state a new AtomicReference as its result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CompleteRunnable implements Runnable {
  public final ScheduleManager owner;
  public final long timestamp;

  @Override // java.lang.Runnable
  public final void run() {
    ScheduleManager scheduleManager = this.owner;
    scheduleManager.commit(this.timestamp, true);
    // The new reference holds null, and it is set only after the commit has run.
    scheduleManager.getState().setResult(new AtomicReference<>());
  }

  public CompleteRunnable(ScheduleManager scheduleManager, long j) {
    this.owner = scheduleManager;
    this.timestamp = j;
  }
}
