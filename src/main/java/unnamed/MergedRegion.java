/*
 * Wraps one merged CellRange; its spans count both end rows and columns, so columns 2 to 4 span 3.
 */
package unnamed;

public class MergedRegion
{
	public CellRange range;

    public int columnSpan() {
        return this.range.lastColumn - this.range.firstColumn + 1;
    }

    public int rowSpan() {
        return this.range.lastRow - this.range.firstRow + 1;
    }
}
