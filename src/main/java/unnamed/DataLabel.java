package unnamed;

/** A text label of a chart element (axis title, legend entry text) and the box it is laid out in. */
public class DataLabel {
    public String text = "";
    public Rect3 bounds;
    public int mode;
    public boolean shown = true;

    public boolean isShown() {
        return shown && text != null && !text.isEmpty();
    }

    public void setBounds(Rect3 value) {
        this.bounds = value;
    }

    public void setText(String value) {
        this.text = value;
    }
}
