/*
 * Shared state of one render pass. The palette and label list are created with the context, and
 * rank is a plain mutable field.
 */
package unnamed;

import java.util.ArrayList;

/**
 * What a render pass shares: the owner's theme palette, the data labels being laid out and the rank
 * (nesting level) of the item being drawn.
 */
public class RenderContext {
    public final Object owner;
    public final Object options;
    public final PaletteBuffer palette = new PaletteBuffer();
    public final ArrayList<DataLabel> labelList = new ArrayList<>();
    /**
     * The same list object as labelList, so anything added through either name is seen through
     * both.
     */
    public final ArrayList<DataLabel> labels = labelList;
    public int rank;

    public RenderContext(Object owner) {
        // options defaults to null.
        this(owner, null);
    }

    public RenderContext(Object owner, Object options) {
        this.owner = owner;
        this.options = options;
    }
}
