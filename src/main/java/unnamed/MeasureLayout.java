/*
 * Stands in as a text layout when a cell's text only needs its box. The constructor fixes the
 * bounds to the given width and height, and the content, matrix and finish calls only store or
 * trim state.
 */
package unnamed;

/** A text layout that only measures a cell's text in its width and height; it draws nothing. */
public class MeasureLayout extends TextLayoutBase {
    public final int width;
    public final int height;

    public MeasureLayout(ConstraintWidgetNode state, int width, int height) {
        // A null widget gives rotation 0.
        super(state, 0f, 0f, state.widget == null ? 0f : state.widget.rotation, null);
        this.width = width;
        this.height = height;
        // right and bottom are set to the given size, so the layout's box is exactly width by
        // height.
        this.right = width;
        this.bottom = height;
    }

    @Override
    public void layoutContent(ConstraintWidgetNode c) {
        this.context = c;
    }

    @Override
    public void applyMatrix(double[] values) {
        this.matrix = values;
    }

    @Override
    public void finish() {
        this.segments.trimToSize();
    }

    /** Measuring draws nothing. */
    @Override
    public void drawTo(RenderGroup c) {
    }
}
