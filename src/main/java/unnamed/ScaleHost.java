package unnamed;

/**
 * The marker of a rendered chart point or series: its symbol (0 none, 1 square, 2 diamond,
 * 3 triangle, 4 x, 5 star, 6 dot, 7 dash, 8 circle, 9 plus, 10 automatic, 11 picture), its size in
 * pixels, and the line and fill it is drawn with.
 */
public class ScaleHost {
    public final BorderHost line;
    public final WorkbookView fill;
    public int symbol = 10;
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
