package unnamed;

/**
 * The display unit of a rendered value axis: the unit (0 none, -2 hundreds down to -9 billions,
 * -12 trillions, -11 custom with its value), and the unit label: shown or not, its box (j()),
 * text, horizontal and vertical alignment, rotation, wrapping, text direction and vertical text.
 */
public class DisplayUnitHost {
    public StyleHost labelBox;
    public int unit;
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

    public DisplayUnitHost(StyleHost labelBox) {
        this.labelBox = labelBox;
    }

    public void b(int unit) {
        this.unit = unit;
    }

    public int i() {
        return unit;
    }

    public void f(double customUnit) {
        this.customUnit = customUnit;
    }

    public void t(boolean shown) {
        labelShown = shown;
    }

    public StyleHost j() {
        return labelBox;
    }

    public void k(String text) {
        this.text = text;
    }

    public void o(int hAlign) {
        this.hAlign = hAlign;
    }

    public void z(int vAlign) {
        this.vAlign = vAlign;
    }

    public void l(int rotation) {
        this.rotation = rotation;
    }

    public void g(boolean wrap) {
        this.wrap = wrap;
    }

    public void u(int textDirection) {
        this.textDirection = textDirection;
    }

    public void m(boolean verticalText) {
        this.verticalText = verticalText;
    }
}
