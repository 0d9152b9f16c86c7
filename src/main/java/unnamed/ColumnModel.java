/*
 * Pairs a column's source format code with the format its labels are shown with. Both start empty,
 * and invalidate resets the shown format to the source format.
 */
package unnamed;

/** A sheet column a chart series reads: the number format of its cells and the format its labels are shown with. */
public class ColumnModel {
    public String formatCode = "";
    public String displayFormat = "";

    /** The source format code. */
    public String getText() {
        return formatCode;
    }

    /** The shown format follows the source format again. */
    public void invalidate() {
        displayFormat = formatCode;
    }
}
