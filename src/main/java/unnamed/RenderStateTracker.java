/*
 * Holds up to three pieces of rendering state and decides, from an EvalContext's mode and range
 * shape, which ClipState to keep. resolveState selects or builds the clip state, and updateState
 * resolves and applies it together with the mask. release, invalidate and copy manage the
 * disposable flag: copy clears it on state the new tracker shares, and release sets it again.
 */
package unnamed;

public class RenderStateTracker {
    public Value layerState;
    public ClipState clipState;
    public CacheSlot maskState;

    public void reset() {
        this.layerState = null;
        this.clipState = null;
        this.maskState = null;
    }

    public PlaybackCursor resolveState(PlaybackCursor cellRange, EvalContext evalContext) {
        // Mode 1 acts only on multi-column ranges, mode 2 only on multi-row ranges, and mode 3
        // always keeps the cell; every other case falls through to UnsetState.
        int mode = evalContext.mode;
        if (mode != 1) {
            if (mode != 2) {
                if (mode == 3) {
                    if (cellRange.isWritable()) {
                        // A writable cell is replaced by the result of withFilter before it is
                        // stored.
                        cellRange = cellRange.withFilter(evalContext);
                    }
                    this.clipState = cellRange;
                    return cellRange;
                }
            } else if (evalContext.range.getRowCount() > 1) {
                if (cellRange.isWritable()) {
                    cellRange = cellRange.withFilter(evalContext);
                }
                // In a range that is also multi-column, cells accumulate into one
                // CompositeResolver created on first use; otherwise the latest cell simply
                // replaces the clip state.
                if (evalContext.range.getColumnCount() > 1) {
                    if (this.clipState == null) {
                        this.clipState = new CompositeResolver(evalContext, true);
                    }
                    this.clipState.merge(evalContext, cellRange);
                } else {
                    this.clipState = cellRange;
                }
                return cellRange;
            }
        } else if (evalContext.range.getColumnCount() > 1) {
            if (cellRange.isWritable()) {
                cellRange = cellRange.withFilter(evalContext);
            }
            if (evalContext.range.getRowCount() > 1) {
                if (this.clipState == null) {
                    this.clipState = new CompositeResolver(evalContext, false);
                }
                this.clipState.merge(evalContext, cellRange);
            } else {
                this.clipState = cellRange;
            }
            return cellRange;
        }
        // Reached by single-column ranges in mode 1, single-row ranges in mode 2 and any other
        // mode; the cell is returned without filtering.
        this.clipState = UnsetState.INSTANCE;
        return cellRange;
    }

    public void updateState(EvalContext evalContext) {
        ClipState clipState = this.clipState;
        if (clipState != null) {
            ClipState resolved = clipState.resolve(evalContext);
            // When resolve hands back a different object, that object is flagged disposable and
            // replaces the held one before it is applied.
            if (this.clipState != resolved) {
                resolved.setDisposable(true);
                this.clipState = resolved;
            }
            this.clipState.apply(evalContext);
        }
        CacheSlot maskState = this.maskState;
        if (maskState != null) {
            maskState.apply(evalContext);
        }
    }

    /** What was kept no longer holds (an argument changed): the holders are released and dropped. */
    public void invalidate(EvalContext evalContext) {
        // release runs first so the holders are flagged disposable before the references are
        // dropped; layerState is left in place.
        release();
        this.clipState = null;
        this.maskState = null;
    }

    public void release() {
        ClipState clipState = this.clipState;
        if (clipState != null) {
            clipState.setDisposable(true);
        }
        CacheSlot maskState = this.maskState;
        if (maskState != null) {
            maskState.setDisposable(true);
        }
    }

    public RenderStateTracker copy() {
        RenderStateTracker renderStateTracker = new RenderStateTracker();
        Value complex = this.layerState;
        if (complex != null) {
            // layerState is copied through copy(), while clip and mask are shared by reference and
            // flagged non-disposable.
            renderStateTracker.layerState = complex.copy();
        }
        ClipState clip = this.clipState;
        if (clip != null) {
            clip.setDisposable(false);
            renderStateTracker.clipState = this.clipState;
        }
        CacheSlot mask = this.maskState;
        if (mask != null) {
            mask.setDisposable(false);
            renderStateTracker.maskState = this.maskState;
        }
        return renderStateTracker;
    }
}
