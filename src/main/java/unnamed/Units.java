/*
 * Every method except toCode returns its argument unchanged. toCode is the only real mapping, and
 * it searches a table indexed by marker type to find the type of a renderer symbol.
 */
package unnamed;

/**
 * Codes the chart writer hands from the chart model to the renderer. The renderer numbers value
 * types, chart types, label positions, alignments, compound lines, pen alignments and arrow heads
 * as the model does, so they pass through; crossing values are taken as they are.
 */
public class Units {
    /** The category state for an ChartPointValue value type (0 general, 1 boolean, 2 number text, 3 empty, 4 number, 5 text, 6 error). */
    public static int valueState(int valueType) {
        return valueType;
    }

    public static double crossing(double value) {
        return value;
    }

    /** The renderer's chart type for a ChartTypes code. */
    public static int chartType(int chartType) {
        return chartType;
    }

    /** A data label position. */
    public static int labelPosition(int position) {
        return position;
    }

    /** A text alignment. */
    public static int textAlignment(int alignment) {
        return alignment;
    }

    /** A compound line type. */
    public static int compoundLine(int compound) {
        return compound;
    }

    /** A pen alignment. */
    public static int penAlignment(int alignment) {
        return alignment;
    }

    /** An arrow head type (0 none, 1 triangle, 2 stealth, 3 diamond, 4 oval, 5 open arrow). */
    public static int arrowHead(int arrowType) {
        return arrowType;
    }

    // the renderer's marker symbol for each chart marker type 1-11 (ChartWriter.applyLegend)
    private static final int[] MARKER_SYMBOLS = {0, 7, 10, 2, 9, 1, 8, 3, 6, 4, 5, 11};

    /** The chart marker type (1-11) of a renderer marker symbol, 0 for none or an unknown one. */
    public static int toCode(int symbol) {
        // The search starts at type 1, so symbol 0 and any symbol not listed give 0, while symbol
        // 10 gives type 2.
        for (int type = 1; type < MARKER_SYMBOLS.length; type++) {
            if (MARKER_SYMBOLS[type] == symbol) {
                return type;
            }
        }
        return 0;
    }
}
