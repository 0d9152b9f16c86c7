/*
 * Stores a formula cell's last computed result and its type code.
 */
package unnamed;

/** The value of a formula cell: its last result and that result's cell type (4 text, ...). */
public class FormulaRecord {
    public int resultType;
    public Object result;
}
