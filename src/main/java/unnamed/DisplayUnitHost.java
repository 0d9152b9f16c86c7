/*
 * A mutable record that a value axis fills through setters and can read back directly, since every
 * field is public; only unit and labelBox have getters. By default there is no unit, the label is
 * hidden and the text is null.
 */
package unnamed;

/**
 * The display unit of a rendered value axis: the unit (0 none, -2 hundreds down to -9 billions,
 * -12 trillions, -11 custom with its value), and the unit label: shown or not, its box (getLabelBox()),
 * text, horizontal and vertical alignment, rotation, wrapping, text direction and vertical text.
 */
public class DisplayUnitHost {
    public StyleHost labelBox;
    /**
     * Starts at 0, the no-unit code.
     */
    public int unit;
    /**
     * Starts at 1.0, the only default here that is not zero, false or null.
     */
    public double customUnit = 1.0;
    public boolean labelShown;
    public String text;
    public int hAlign;
    public int vAlign;
    public int rotation;
    public boolean wrap;
    public int textDirection;
    public boolean verticalText;

    public DisplayUnitHost() {
    }

    /**
     * Shares the given box; the no-argument constructor leaves it null, and getLabelBox then
     * returns null.
     */
    public DisplayUnitHost(StyleHost labelBox) {
        this.labelBox = labelBox;
    }

    /**
     * Stores any code without checking it, so values outside the listed codes are kept as given.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getUnit() {
        return unit;
    }

    public void setCustomUnit(double customUnit) {
        this.customUnit = customUnit;
    }

    public void setLabelShown(boolean shown) {
        labelShown = shown;
    }

    public StyleHost getLabelBox() {
        return labelBox;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHAlign(int hAlign) {
        this.hAlign = hAlign;
    }

    public void setVAlign(int vAlign) {
        this.vAlign = vAlign;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public void setTextDirection(int textDirection) {
        this.textDirection = textDirection;
    }

    public void setVerticalText(boolean verticalText) {
        this.verticalText = verticalText;
    }
}
