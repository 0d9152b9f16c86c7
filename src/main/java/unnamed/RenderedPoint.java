/*
 * A mutable record of one chart point, filled in through its setters. The y value, x value and
 * bubble size each form a group: the parsed double, a format string and an unset flag. The y and x
 * groups also carry the raw cell value, a state code and a number-text flag. The line, fill,
 * marker and label parts are final and fixed at construction; every other field can change at any
 * time.
 */
package unnamed;

/**
 * A data point of a rendered chart series: its value, x value and bubble size, each with the raw
 * cell value, its state (the ChartPointValue value type), its number format and whether it is unset, the
 * blank-point flags, and the parts it is drawn with (line, fill, marker and data label).
 */
public class RenderedPoint {
    public final ChartLine line;
    public final ChartFill fill;
    public final SeriesMarker marker;
    public final LinkView label;
    public boolean smooth;
    public int explosion;

    /**
     * Set by the constructor, yet valueUnset stays true until setValueUnset(false) is called, so
     * the value and its flag must be updated together.
     */
    public double value;
    public Object rawValue;
    public int state;
    public String format;
    public boolean valueUnset = true;
    // a blank point, and whether the line is carried across it instead of leaving a gap
    public boolean blank;
    public boolean interpolated;
    // a number given as text
    public boolean numberText;
    // a subtotal of a waterfall series, drawn from the axis
    public boolean subtotal;

    public double xValue;
    public Object rawX;
    public int xState;
    public String xFormat;
    /**
     * Like valueUnset, this starts true while xValue starts at 0, so an x of 0 does not count as
     * set until the flag is cleared.
     */
    public boolean xUnset = true;
    public boolean xNumberText;
    public boolean xInvalid;

    public double size;
    public String sizeFormat;
    /**
     * Bubble size follows the same rule: size stays 0 and this flag stays true until the setters
     * change them.
     */
    public boolean sizeUnset = true;

    public RenderedPoint(double value, ChartLine line, ChartFill fill, SeriesMarker marker, LinkView label) {
        this.value = value;
        this.line = line;
        this.fill = fill;
        this.marker = marker;
        this.label = label;
    }

    public ChartLine getLine() {
        return line;
    }

    public ChartFill getFill() {
        return fill;
    }

    public SeriesMarker getMarker() {
        return marker;
    }

    public LinkView getLabel() {
        return label;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public void setExplosion(int explosion) {
        this.explosion = explosion;
    }

    public void setRawValue(Object rawValue) {
        this.rawValue = rawValue;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setValueUnset(boolean unset) {
        valueUnset = unset;
    }

    public void setBlank(boolean blank) {
        this.blank = blank;
    }

    public void setInterpolated(boolean interpolated) {
        this.interpolated = interpolated;
    }

    public void setNumberText(boolean numberText) {
        this.numberText = numberText;
    }

    public void setSubtotal(boolean subtotal) {
        this.subtotal = subtotal;
    }

    public void setXValue(double xValue) {
        this.xValue = xValue;
    }

    public void setRawX(Object rawX) {
        this.rawX = rawX;
    }

    public void setXState(int xState) {
        this.xState = xState;
    }

    public void setXFormat(String xFormat) {
        this.xFormat = xFormat;
    }

    public void setXUnset(boolean unset) {
        xUnset = unset;
    }

    public void setXNumberText(boolean numberText) {
        xNumberText = numberText;
    }

    public void setXInvalid(boolean invalid) {
        xInvalid = invalid;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setSizeFormat(String sizeFormat) {
        this.sizeFormat = sizeFormat;
    }

    public void setSizeUnset(boolean unset) {
        sizeUnset = unset;
    }
}
