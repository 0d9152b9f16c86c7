package unnamed;

/**
 * Something a formula node keeps in its RenderStateTracker between incremental evaluations.
 */
public interface CacheSlot {
    /** A disposable slot may be released or reused by its holder; a shared one may not. */
    void setDisposable(boolean disposable);

    /** Brings the context up to what the slot recorded. */
    void apply(EvalContext context);
}
