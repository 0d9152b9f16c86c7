/*
 * The widget is fixed; size starts at Size2.zero() and is replaced when EmbeddedRenderer.measure
 * reads the widget's bounds.
 */
package unnamed;

/** A drawing placed in a line of text: the widget drawn, its measured size and its alignment in the line. */
public class EmbeddedObject {
    public final Widget widget;
    public Size2 size = Size2.zero();
    /** 0 and 1 centre it, 3 puts it at the right edge, others at the left. */
    public int alignment;

    public EmbeddedObject(Widget widget, int alignment) {
        this.widget = widget;
        this.alignment = alignment;
    }
}
