/*
 * A per-node cache of evaluation results, keyed by the position an EvalContext names. A priority
 * of 0 means the cache holds nothing. resolve can return a replacement object, so the object it
 * returns, not the receiver, is the one that holds for that context afterwards.
 */
package unnamed;

/**
 * What a formula node keeps between incremental evaluations of the cells it spans: the ranges
 * or cursors found for each evaluated position (RenderStateTracker.clipState).
 */
public interface ClipState extends CacheSlot {
    /** 0 when nothing is kept, so callers evaluate again. */
    int getPriority();

    /** The cursor kept for the position of context, or null. */
    PlaybackCursor lookup(EvalContext context);

    /** The state that holds for context; another object than this when it had to be rebuilt. */
    ClipState resolve(EvalContext context);

    void merge(EvalContext context, PlaybackCursor cursor);

    void bind(EvalContext context);

    /** The cursor kept for the position of context, ready to read again, or null. */
    PlaybackCursor open(EvalContext context);
}
