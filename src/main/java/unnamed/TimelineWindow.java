/*
 * The duration starts unknown, so callers must check it before treating it as a real length.
 */
package unnamed;

/** A window of a Timeline2 (what the user sees as one item): its duration in microseconds (C.TIME_UNSET when unknown). */
public final class TimelineWindow {
    public long durationUs = -9223372036854775807L;
}
