package unnamed;

/**
 * The marker of a rendered chart point or series: its symbol (the renderer's code, 0 none; see
 * Units.toCode), its size in pixels, and the line and fill it is drawn with.
 */
public class ScaleHost {
    public final BorderHost line;
    public final WorkbookView fill;
    public int symbol;
    public int size = 7;

    public ScaleHost(BorderHost line, WorkbookView fill) {
        this.line = line;
        this.fill = fill;
    }

    public void b(int size) {
        this.size = size;
    }

    public void f(int symbol) {
        this.symbol = symbol;
    }

    public BorderHost d() {
        return line;
    }

    public WorkbookView c() {
        return fill;
    }
}
