/*
 * Holds only an empty nested class for indenters to extend.
 */
package unnamed;

/** Pretty-printing pieces; BaseIndenter is the base of the indenters (see IndentFormat). */
public class PrettyFormatter {
    public static class BaseIndenter {
    }
}
