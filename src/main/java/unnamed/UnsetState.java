/*
 * Singleton ClipState that holds no data: lookup and open return null, resolve keeps this state,
 * and every other call does nothing. A node in this state therefore never looks up or opens a
 * playback cursor.
 */
package unnamed;

/**
 * The settled state: tracking has ended, nothing is kept, and the node replays its last result.
 */
public final class UnsetState implements ClipState {
    /**
     * The only instance, because the private constructor allows no other.
     */
    public static final UnsetState INSTANCE = new UnsetState();

    private UnsetState() {
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public PlaybackCursor lookup(EvalContext context) {
        return null;
    }

    @Override
    public ClipState resolve(EvalContext context) {
        return this;
    }

    @Override
    public void setDisposable(boolean disposable) {
        // The one shared instance is never released.
    }

    @Override
    public void apply(EvalContext context) {
        // Nothing is kept, so nothing is applied to the context.
    }

    @Override
    public void merge(EvalContext context, PlaybackCursor cursor) {
        // A settled state takes no more ranges.
    }

    @Override
    public void bind(EvalContext context) {
        // Nothing is kept, so nothing is bound.
    }

    @Override
    public PlaybackCursor open(EvalContext context) {
        return null;
    }
}
