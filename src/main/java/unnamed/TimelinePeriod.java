/*
 * Holds one public field, which stays 0 until a caller sets it.
 */
package unnamed;

/** A period of a Timeline2: where it starts within its window, in microseconds. */
public final class TimelinePeriod {
    public long offsetUs;
}
