/*
 * Holds one statistics function's sorted samples so the other cells of its array formula can reuse
 * them. Both CacheSlot methods do nothing, since plain arrays need no release and no context.
 */
package unnamed;

/**
 * The sorted numbers a statistics function read from its first argument, kept for the other cells
 * of an array formula: layout 3 one array (double[]) for all, 2 one per row and 1 one per column
 * (double[][]); 0 while the layout is not known.
 */
public class CachedSamples implements CacheSlot {
    public int layout;
    /**
     * A double[] when layout is 3 and a double[][] when it is 1 or 2, so readers must cast by
     * layout.
     */
    public Object data;

    @Override
    public void setDisposable(boolean disposable) {
        // The samples are plain arrays; nothing is released.
    }

    @Override
    public void apply(EvalContext context) {
        // The samples do not depend on the context they are read in.
    }
}
