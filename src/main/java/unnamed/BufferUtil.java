package unnamed;

/** Settling of an axis' display-unit label after the axis is drawn. */
public final class BufferUtil {
    private BufferUtil() {
    }

    /** The unit label's box, as the axis placed it, is kept inside the chart and its bounds rebuilt from it. */
    public static void applyLayoutState(DrawObject chart, LayoutState layout) {
        if (layout.mode == 0) {
            return;
        }
        LayoutElement2 label = layout.seriesStyle;
        Rect2 base = label.baseBounds;
        base.x = Math.max(0, Math.min(base.x, chart.getWidth() - base.width));
        base.y = Math.max(0, Math.min(base.y, chart.getHeight() - base.height));
        label.updateBounds();
    }
}
