package unnamed;

/**
 * The tick labels of a rendered axis: font (and the chart font they come from), colour, number
 * format or linked to the source, alignment, rotation (automatic or set), text direction,
 * multi-level labels and vertical text.
 */
public class TickLabelHost {
    public Font2 font;
    public FontState fontState;
    public Color2 color = new Color2();
    public boolean sourceLinked = true;
    public String format;
    public int alignment;
    public int rotation;
    public boolean multiLevel = true;
    public int textDirection;
    public boolean verticalText;

    public void K(Font2 font) {
        this.font = font;
    }

    public void X0(FontState fontState) {
        this.fontState = fontState;
    }

    public void y(Color2 color) {
        this.color = color;
    }

    public void h(boolean sourceLinked) {
        this.sourceLinked = sourceLinked;
    }

    public void k(String format) {
        this.format = format;
    }

    public String d() {
        return format;
    }

    public void b(int alignment) {
        this.alignment = alignment;
    }

    public void f(int rotation) {
        this.rotation = rotation;
    }

    public void g(boolean multiLevel) {
        this.multiLevel = multiLevel;
    }

    public void l(int textDirection) {
        this.textDirection = textDirection;
    }

    public void m(boolean verticalText) {
        this.verticalText = verticalText;
    }
}
