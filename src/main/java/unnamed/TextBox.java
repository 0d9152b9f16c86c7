/*
 * Holds a chart text frame's visibility, layout flags, alignment, wrapping and direction settings
 * as public fields, built on a Frame of the given chart.
 */
package unnamed;

/**
 * A free text frame of a chart that can be hidden.
 */
public class TextBox extends Frame {
    public boolean hidden;
    public boolean absolutePosition;
    public boolean relativePosition;
    // the axis whose title this is, or null
    public ChartContext axis;
    public int hAlign;
    public int vAlign;
    public boolean wrap;
    public int textDirection;
    public boolean verticalText;

    public TextBox(ChartBase chart) {
        super(chart);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * True when either position flag is set; it makes no difference which one.
     */
    public boolean isManualLayout() {
        return absolutePosition || relativePosition;
    }
}
