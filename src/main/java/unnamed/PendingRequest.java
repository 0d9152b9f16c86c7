/*
 * Tracks one request for a connector through finished, error and cancel flags, a priority that
 * starts at 1, and an optional cached PaintFactory.
 */
package unnamed;

public class PendingRequest {
    public boolean finished = false;
    public Connector host;
    public Color2 buffer;
    public boolean hasError;
    public boolean cancelled;
    public int priority;
    public PaintFactory cachedState = null;

    public PendingRequest(Connector connector) {
        this.buffer = new Color2();
        this.hasError = false;
        this.cancelled = false;
        this.priority = 1;
        this.host = connector;
    }

    public boolean isFinished() {
        // When the buffer color is set, the finished flag is returned directly.
        if (!SystemColors.isUnset(this.buffer)) {
            return this.finished;
        }
        if (getOrCreateState() == null) {
            return true;
        }
        return this.finished;
    }

    /**
     * Returns the cached state or constructs a new one.
     */
    public PaintFactory getOrCreateState() {
        // A newly built PaintFactory is not stored in cachedState, so each call without a cached
        // state builds a new one and hasState stays false.
        PaintFactory state = this.cachedState;
        return state == null ? new PaintFactory(this) : state;
    }

    /**
     * Returns true if a state is cached.
     */
    public boolean hasState() {
        return this.cachedState != null;
    }
}
