/*
 * Holds one chart rule that depends on the chart type alone.
 */
package unnamed;

public class NameRules {
    /**
     * Whether a series of this chart type may take its name or values from a defined name; the
     * extended chart types (73 and up) only take cell references.
     */
    public static boolean allowsNamedReference(Object context, int chartType) {
        // For example, type 72 gives true and type 73 gives false.
        return chartType < 73;
    }
}
