/*
 * A plain holder that a line layout reads; every field defaults to zero or false, which means
 * left-aligned, top-aligned, and neither justified nor distributed.
 */
package unnamed;

/**
 * How a line layout places its lines: horizontal alignment (0 left, 1 centre, otherwise right), line alignment
 * (0 top, 2 bottom, otherwise centred), and whether lines are justified or distributed across the width.
 */
public class LineLayoutOptions {
    public int alignment;
    public int lineAlignment;
    public boolean justify;
    public boolean distribute;
}
