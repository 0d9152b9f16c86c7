/*
 * The no-argument constructor leaves time at 0, and the other one stores the given stamp.
 */
package unnamed;

/** A result stamped with the time it was made. */
public class TimedEntry {
    public long time;

    public TimedEntry() {
    }

    public TimedEntry(long time) {
        this.time = time;
    }
}
