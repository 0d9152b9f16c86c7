/*
 * Holds a signed tick count; toDays divides by TICKS_PER_DAY, so 1,296,000,000,000 ticks give 1.5
 * days.
 */
package unnamed;

/** A span of time in ticks of 100 nanoseconds. */
public class DateInterval {
    public final long ticks;

    public DateInterval(long ticks) {
        this.ticks = ticks;
    }

    /** Whole and fractional days of the span. */
    public double toDays() {
        return (double) ticks / DateTimeValue.TICKS_PER_DAY;
    }
}
