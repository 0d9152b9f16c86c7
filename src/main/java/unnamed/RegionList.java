/*
 * Keeps a list of ValidationRegion items for a WorkbookSheet, each region covering a list of
 * CellRange rectangles. addAndMerge prevents overlaps by cutting the new region's cells out of
 * existing rectangles, splitting each hit rectangle into up to four leftover pieces, before
 * appending the new region. addRegion appends without that step. containsPoint resolves the
 * sheet's active cell to a row and column and tests it against enabled type-3 regions, and
 * processBytes hands a table index read from a byte record to the sheet.
 */
package unnamed;

import java.util.ArrayList;

public class RegionList extends ItemListBase {
    /**
     * -1 means nothing is selected; containsPoint returns true for any other value, and
     * processBytes resets it to -1.
     */
    public int selectedIndex = -1;
    public WorkbookSheet listener;

    @Override
    public Object get(int index) {
        // Throws ClassCastException if an item is not a ValidationRegion.
        return (ValidationRegion) items.get(index);
    }

    /**
     * Adds a region after cutting its cells out of the regions already in the list; regions left
     * without ranges are removed. Returns the index of the added region.
     */
    public int addAndMerge(ValidationRegion range) {
        // Each subrange is processed separately.
        for (int j = 0; j < range.ranges.size(); j++) {
            CellRange curSubRange = (CellRange) range.ranges.get(j);

            // count() is read again on each pass because emptied regions are removed below, and i
            // is then stepped back so the following region is not skipped.
            for (int i = 0; i < count(); i++) {
                ValidationRegion curRange = getRegion(i);
                ArrayList curRanges = curRange.ranges;

                if (curRanges != null && curRanges.size() != 0) {
                    // Walking from the last index down lets remove(k) run without shifting entries
                    // still to be visited.
                    for (int k = curRange.ranges.size() - 1; k >= 0; k--) {
                        CellRange modifiedSubRange = (CellRange) curRange.ranges.get(k);
                        CellRange intersection = new CellRange();
                        CellRange tmpSubRange;

                        // The intersection takes the larger first row and column and the smaller
                        // last row and column. For example, rows 1–10 cut by rows 4–6 intersect in
                        // rows 4–6.
                        intersection.firstRow = curSubRange.firstRow < modifiedSubRange.firstRow ? modifiedSubRange.firstRow : curSubRange.firstRow;
                        intersection.firstColumn = curSubRange.firstColumn < modifiedSubRange.firstColumn ? modifiedSubRange.firstColumn : curSubRange.firstColumn;
                        intersection.lastRow = curSubRange.lastRow < modifiedSubRange.lastRow ? curSubRange.lastRow : modifiedSubRange.lastRow;
                        intersection.lastColumn = curSubRange.lastColumn < modifiedSubRange.lastColumn ? curSubRange.lastColumn : modifiedSubRange.lastColumn;
                        // An empty intersection, where first is past last in either direction,
                        // leaves the rectangle untouched.
                        boolean disjoint = intersection.firstRow > intersection.lastRow || intersection.firstColumn > intersection.lastColumn;

                        if (!disjoint) {
                            // The strips above and below the cut span the rectangle's full width.
                            // For example, rows 1–10, columns 1–10 cut by rows 4–6, columns 3–5
                            // leave rows 1–3 and rows 7–10 at full width, plus rows 4–6 columns
                            // 1–2 and rows 4–6 columns 6–10.
                            if (intersection.firstRow > modifiedSubRange.firstRow) {
                                tmpSubRange = new CellRange();
                                tmpSubRange.firstRow = modifiedSubRange.firstRow;
                                tmpSubRange.lastRow = intersection.firstRow - 1;
                                tmpSubRange.firstColumn = modifiedSubRange.firstColumn;
                                tmpSubRange.lastColumn = modifiedSubRange.lastColumn;
                                ByteUtil2.append(curRange.ranges, tmpSubRange);
                            }

                            if (intersection.lastRow < modifiedSubRange.lastRow) {
                                tmpSubRange = new CellRange();
                                tmpSubRange.firstRow = intersection.lastRow + 1;
                                tmpSubRange.lastRow = modifiedSubRange.lastRow;
                                tmpSubRange.firstColumn = modifiedSubRange.firstColumn;
                                tmpSubRange.lastColumn = modifiedSubRange.lastColumn;
                                ByteUtil2.append(curRange.ranges, tmpSubRange);
                            }

                            // Narrowing must follow the row strips, which copy the original first
                            // and last rows, so that the left and right strips cover only the
                            // cut's rows.
                            modifiedSubRange.firstRow = intersection.firstRow;
                            modifiedSubRange.lastRow = intersection.lastRow;

                            if (intersection.firstColumn > modifiedSubRange.firstColumn) {
                                tmpSubRange = new CellRange();
                                tmpSubRange.firstRow = modifiedSubRange.firstRow;
                                tmpSubRange.lastRow = modifiedSubRange.lastRow;
                                tmpSubRange.firstColumn = modifiedSubRange.firstColumn;
                                tmpSubRange.lastColumn = intersection.firstColumn - 1;
                                ByteUtil2.append(curRange.ranges, tmpSubRange);
                            }

                            if (intersection.lastColumn < modifiedSubRange.lastColumn) {
                                tmpSubRange = new CellRange();
                                tmpSubRange.firstRow = modifiedSubRange.firstRow;
                                tmpSubRange.lastRow = modifiedSubRange.lastRow;
                                tmpSubRange.firstColumn = intersection.lastColumn + 1;
                                tmpSubRange.lastColumn = modifiedSubRange.lastColumn;
                                ByteUtil2.append(curRange.ranges, tmpSubRange);
                            }

                            // The overlapped rectangle is dropped, leaving only the strips around
                            // the cut.
                            curRange.ranges.remove(k);
                        }
                    }
                }

                // A region whose rectangles were all cut away is removed from the list.
                if (curRange.ranges.size() <= 0) {
                    this.items.remove(i);
                    i--;
                }
            }
        }

        // The new region's own rectangles are never cut; it is appended last, so its index is
        // count() - 1.
        ByteUtil2.append(this.items, range);

        return count() - 1;
    }

    /**
     * Returns true if an index is selected or the active cell lies in an enabled region of type 3.
     */
    public boolean containsPoint() {
        if (selectedIndex != -1) {
            return true;
        }

        // With no regions, the active cell is never parsed.
        if (count() == 0) {
            return false;
        }

        // parseCellReference fills the one-element arrays with the active cell's row and column;
        // both start at 0.
        String activeCell = listener.getActiveCell();

        int[] rowRef = {0};
        int[] colRef = {0};

        CellFormatter.parseCellReference(activeCell, rowRef, colRef);

        int currentCellRow = rowRef[0];
        int currentCellColumn = colRef[0];

        // Only enabled regions of type 3 are checked. Bounds are inclusive on all four sides, so
        // row 5 is inside rows 5–5.
        for (ValidationRegion tmpRegion : (Iterable<ValidationRegion>) this) {
            if (tmpRegion.type == 3 && tmpRegion.enabled) {
                ArrayList curRangesVector = tmpRegion.ranges;

                if (curRangesVector != null && curRangesVector.size() != 0) {

                    for (Object o : curRangesVector) {
                        CellRange tmpRange = (CellRange) o;

                        int startRow = tmpRange.firstRow;
                        int endRow = tmpRange.lastRow;

                        int startCol = tmpRange.firstColumn;
                        int endCol = tmpRange.lastColumn;

                        if (currentCellRow >= startRow && currentCellRow <= endRow) {
                            if (currentCellColumn >= startCol && currentCellColumn <= endCol) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * The sheet supplies the active cell for containsPoint and the tables for processBytes.
     */
    public RegionList(WorkbookSheet stylesheet) {
        listener = stylesheet;
    }

    /**
     * Appends without cutting overlaps from existing regions, unlike addAndMerge, and returns the
     * new region's index.
     */
    public int addRegion(ValidationRegion filterEntry) {
        ByteUtil2.append(items, filterEntry);
        return count() - 1;
    }

    /**
     * Reads the index at offset 10 and, when present, applies it and clears the selection.
     */
    public void processBytes(byte[] bArr) {
        int s = ByteUtil2.readInt(bArr, 10);

        // -1 is the only absent marker; any other value, including 0, is applied.
        if (s != -1) {
            listener.getTables().setActive(s);
            selectedIndex = -1;
        }
    }

    public ValidationRegion getRegion(int index) {
        return (ValidationRegion) items.get(index);
    }
}
