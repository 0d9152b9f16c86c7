/*
 * Declares lookups to locate an offset, sum lengths across rows and give one row's length.
 */
package unnamed;

/** Maps positions onto rows of varying lengths. */
public interface RangeMapper {
    /** range = {row, offset in row, remaining}; moves it to the row the offset falls in. */
    void locate(int[] range);

    int rangeSum(int firstRow, int lastRow);

    int lengthAt(int rowId);
}
