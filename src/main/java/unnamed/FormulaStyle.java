/*
 * Holds the separator written between function arguments, which is a comma unless changed.
 */
package unnamed;

/** How formula text is written when nodes write themselves (Value.appendFormula): the argument separator. */
public class FormulaStyle {
    public char argSeparator = ',';
}
