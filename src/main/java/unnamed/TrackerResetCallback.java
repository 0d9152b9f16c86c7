/*
 * Clears the tracker's running flag and reschedules it with zero delay, holding the tracker's
 * monitor.
 */
package unnamed;

public final class TrackerResetCallback implements Handler4 {
   public final ScheduledTask tracker;

   public TrackerResetCallback(ScheduledTask tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void handle() {
      ScheduledTask tracker = this.tracker;
      // Both steps share one lock, so code synchronised on the tracker never sees running false
      // without the reschedule.
      synchronized (tracker) {
         tracker.running = false;
         tracker.scheduleAfter(0L);
      }
   }
}
