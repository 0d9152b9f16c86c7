package unnamed;

/**
 * A data point of a rendered chart series: its value, x value and bubble size, each with the raw
 * cell value, its state (the Item2 value type), its number format and whether it is unset, the
 * blank-point flags, and the parts it is drawn with (line, fill, marker and data label).
 */
public class TextItem {
    public final BorderHost line;
    public final WorkbookView fill;
    public final ScaleHost marker;
    public final LinkView label;
    public boolean smooth;
    public int explosion;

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
    public boolean xUnset = true;
    public boolean xNumberText;
    public boolean xInvalid;

    public double size;
    public String sizeFormat;
    public boolean sizeUnset = true;

    public TextItem(double value, BorderHost line, WorkbookView fill, ScaleHost marker, LinkView label) {
        this.value = value;
        this.line = line;
        this.fill = fill;
        this.marker = marker;
        this.label = label;
    }

    public BorderHost x() {
        return line;
    }

    public WorkbookView p() {
        return fill;
    }

    public ScaleHost R() {
        return marker;
    }

    public LinkView L() {
        return label;
    }

    public void H(boolean smooth) {
        this.smooth = smooth;
    }

    public void o0(int explosion) {
        this.explosion = explosion;
    }

    public void o1(Object rawValue) {
        this.rawValue = rawValue;
    }

    public void f(int state) {
        this.state = state;
    }

    public void I(String format) {
        this.format = format;
    }

    public void N(boolean unset) {
        valueUnset = unset;
    }

    public void h(boolean blank) {
        this.blank = blank;
    }

    public void m(boolean interpolated) {
        this.interpolated = interpolated;
    }

    public void B(boolean numberText) {
        this.numberText = numberText;
    }

    public void J(boolean subtotal) {
        this.subtotal = subtotal;
    }

    public void q(double xValue) {
        this.xValue = xValue;
    }

    public void k0(Object rawX) {
        this.rawX = rawX;
    }

    public void b(int xState) {
        this.xState = xState;
    }

    public void k(String xFormat) {
        this.xFormat = xFormat;
    }

    public void C(boolean unset) {
        xUnset = unset;
    }

    public void t(boolean numberText) {
        xNumberText = numberText;
    }

    public void g(boolean invalid) {
        xInvalid = invalid;
    }

    public void D0(double size) {
        this.size = size;
    }

    public void l0(String sizeFormat) {
        this.sizeFormat = sizeFormat;
    }

    public void G(boolean unset) {
        sizeUnset = unset;
    }
}
