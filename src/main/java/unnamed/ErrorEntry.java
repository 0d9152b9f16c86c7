/*
 * Carries the formula holder that an error entry points at.
 */
package unnamed;

/** A workbook error entry: the formula holder (an area layer or a formula array) it concerns. */
public class ErrorEntry {
    public RecordHandler target;
}
