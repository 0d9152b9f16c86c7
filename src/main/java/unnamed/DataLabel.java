/*
 * Holds a label's text, bounds, mode and the layout element it is placed with, plus the shown
 * flag.
 */
package unnamed;

/** A text label of a chart element (axis title, legend entry text) and the box it is laid out in. */
public class DataLabel {
    public String text = "";
    public Rect3 bounds;
    public int mode;
    public boolean shown = true;
    /** The layout element the label is placed with; its bounds are the label's pixel box. */
    public LayoutElement2 box;

    public boolean isShown() {
        // A null or empty text hides the label even while shown is true.
        return shown && text != null && !text.isEmpty();
    }

    public LayoutElement2 getBox() {
        return box;
    }

    public void setBounds(Rect3 value) {
        this.bounds = value;
    }

    public void setText(String value) {
        this.text = value;
    }
}
