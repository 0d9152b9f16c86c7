/*
 * Holds the timing parts of a widget, and the ensure methods create delay and duration on first
 * use. copyFrom merges another spec in: parts the other lacks are kept, except sequence and cues,
 * which are always replaced.
 */
package unnamed;

import java.util.ArrayList;

public class TimingSpec {
    public WidgetState owner;
    public TimingValue delay;
    public TimingCount duration;
    public TimingCount repeat;
    public ArrayList sequence;
    public ArrayList cues;

    public TimingSpec(WidgetState owner) {
        this.owner = owner;
    }

    public TimingValue ensureDelay() {
        if (delay == null) {
            delay = new TimingValue();
        }
        return delay;
    }

    public TimingCount ensureDuration() {
        if (duration == null) {
            duration = new TimingCount();
        }
        return duration;
    }

    public void copyFrom(TimingSpec other, SheetLinkMapper ctx) {
        if (other.delay != null) {
            ensureDelay().copyFrom(other.delay);
        }
        if (other.duration != null) {
            ensureDuration().copyFrom(other.duration);
        }
        // repeat is replaced by a new copy, while delay and duration are copied into the existing
        // objects, so outside references to those see the new values.
        if (other.repeat != null) {
            repeat = new TimingCount();
            repeat.copyFrom(other.repeat);
        }
        // The new lists hold the same elements as the other spec's lists.
        sequence = other.sequence == null ? null : new ArrayList(other.sequence);
        cues = other.cues == null ? null : new ArrayList(other.cues);
    }
}
