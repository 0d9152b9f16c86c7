/*
 * Holds a marker's line, fill, symbol and size. setSymbol keeps drawn in step with the symbol: 0
 * turns drawing off and any other code turns it on.
 */
package unnamed;

/**
 * The marker of a rendered chart point or series: its symbol (the renderer's code, 0 none; see
 * Units.toCode; until one is set the automatic marker is drawn), its size in pixels, and the line
 * and fill it is drawn with.
 */
public class SeriesMarker {
    public final ChartLine line;
    public final ChartFill fill;
    public int symbol;
    public boolean drawn = true;
    public int size = 7;

    public SeriesMarker(ChartLine line, ChartFill fill) {
        this.line = line;
        this.fill = fill;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSymbol(int symbol) {
        this.symbol = symbol;
        // Before any setSymbol call, drawn is true even though symbol is 0; setSymbol(0) then
        // makes getDrawnFlag return 0.
        drawn = symbol != 0;
    }

    /** 1 when a marker is drawn, 0 for none. */
    public int getDrawnFlag() {
        return drawn ? 1 : 0;
    }

    public ChartLine getLine() {
        return line;
    }

    public ChartFill getFill() {
        return fill;
    }
}
