/*
 * Lets a FormulaVisitor walk an area's formulas through one accept call.
 */
package unnamed;

/** A formula holder of an area that visitors walk through. */
public interface AreaLayer {
    void accept(FormulaVisitor visitor);
}
