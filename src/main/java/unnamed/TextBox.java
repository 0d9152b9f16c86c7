package unnamed;

/**
 * A free text frame of a chart that can be hidden.
 */
public class TextBox extends Frame {
    public boolean hidden;

    public TextBox(ChartBase chart) {
        super(chart);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
