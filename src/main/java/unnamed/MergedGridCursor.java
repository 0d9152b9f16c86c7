/*
 * Combines two operand cursors into one cursor over a grid of width rows by height columns,
 * walking the cells either operand holds in row-major order and stopping at the earlier of the two
 * positions, as in a sorted merge. Flat index i maps to row i / height and column i % height. An
 * operand may be looked up by column alone, repeating on every row, or by row alone, covering
 * every column of its rows. isInRange seeks, isValid advances, and useLeft, rightValid, currentRow
 * and currentColumn record which operands sit on the current cell.
 */
package unnamed;

public class MergedGridCursor extends BinaryCursor {
    /**
     * Set from left.isSingleIndex(): left is looked up by column alone, so its matches repeat on
     * every row.
     */
    public boolean leftSpansColumns;
    /**
     * Set from left.isExpanded() when left is not single-index: left is looked up by row alone and
     * covers every column of a matching row.
     */
    public boolean leftSpansRows;
    /**
     * Same meanings for the right operand; the constructor decides which pairs can occur.
     */
    public boolean rightSpansColumns;
    public boolean rightSpansRows;
    /**
     * Row count: currentRow runs 0 to width - 1, and width itself marks no cell.
     */
    public int width;
    /**
     * Cells per row: currentColumn runs 0 to height - 1, and height itself marks no cell.
     */
    public int height;
    /**
     * Row of the current merged cell, reported by getMaxSize.
     */
    public int currentRow;
    /**
     * Column of the current merged cell, reported by getPadding.
     */
    public int currentColumn;

    /**
     * No pairing lets both sides span the same axis: a column-spanning left leaves right spanning
     * rows or nothing, a row-spanning left leaves right spanning columns or nothing, and otherwise
     * right may span either axis or none. Left's single-index check is tried before its expanded
     * check.
     */
    public MergedGridCursor(PlaybackCursor left, PlaybackCursor right, Revertible operation, EvalContext context, int width, int height) {
        super(left, right, operation, context);
        this.width = width;
        this.height = height;
        if (left.isSingleIndex()) {
            this.leftSpansColumns = true;
            this.leftSpansRows = false;
        } else {
            this.leftSpansColumns = false;
            if (left.isExpanded()) {
                this.leftSpansRows = true;
                this.rightSpansRows = false;
                this.rightSpansColumns = right.isSingleIndex();
                return;
            }

            this.leftSpansRows = false;
            if (right.isSingleIndex()) {
                this.rightSpansColumns = true;
                this.rightSpansRows = false;
                return;
            }
        }

        this.rightSpansColumns = false;
        this.rightSpansRows = right.isExpanded();
    }

    /**
     * Copies origin, shape and span flags, and rebinds both operands and the operation to the new
     * context; position and match state are not copied and start at Java defaults.
     */
    public MergedGridCursor(MergedGridCursor other, EvalContext context) {
        super(other.left.withFilter(context), other.right.withFilter(context), other.operation.copyFor(context), context);
        super.origin = other.origin;
        this.width = other.width;
        this.height = other.height;
        this.leftSpansColumns = other.leftSpansColumns;
        this.rightSpansColumns = other.rightSpansColumns;
        this.leftSpansRows = other.leftSpansRows;
        this.rightSpansRows = other.rightSpansRows;
    }

    @Override
    public boolean isEmpty() {
        return super.left.isEmpty() && super.right.isEmpty();
    }

    @Override
    public int getEndIndex() {
        // Smallest column either side can hold. A negative value means a side has none, so the
        // other's value is used: left 5 and right 3 give 3, left -1 gives right's value. A
        // row-spanning side covers every column, so the bound drops to 0.
        if (!this.leftSpansRows && !this.rightSpansRows) {
            int first = super.left.getEndIndex();
            if (first < 0) {
                return super.right.getEndIndex();
            } else {
                int second = super.right.getEndIndex();
                return second > -1 && second < first ? second : first;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getMaxSize() {
        // getMaxSize and getPadding expose the current cell, the same way this class reads its
        // operands' positions.
        return this.currentRow;
    }

    @Override
    public int getGroupCount() {
        // Largest column: the larger of the sides, or height - 1 when a row-spanning side covers
        // every column.
        return !this.leftSpansRows && !this.rightSpansRows ? Math.max(super.left.getGroupCount(), super.right.getGroupCount()) : this.height - 1;
    }

    @Override
    public boolean isExpanded() {
        return this.leftSpansRows && this.rightSpansRows;
    }

    @Override
    public boolean isInRange(int row, int column) {
        // Places both sides for (row, column), keeps the earlier of their resulting cells, and
        // returns false when neither has one; asking for the current cell again returns true with
        // no work.
        if (row == this.currentRow && column == this.currentColumn) {
            return true;
        } else {
            // Any seek away from the current cell drops the cached value.
            super.cachedValue = null;
            if (this.leftSpansColumns) {
                // A column-only left is asked about the column alone, and the requested row is
                // taken as its row.
                this.leftMatch = super.left.isSet(column);
                if (this.leftMatch) {
                    this.currentRow = row;
                    this.currentColumn = super.left.getPadding();
                }
            } else if (this.leftSpansRows) {
                // A row-only left matches every column, so the requested column stays.
                this.leftMatch = super.left.isSet(row);
                if (this.leftMatch) {
                    this.currentRow = super.left.getMaxSize();
                    this.currentColumn = column;
                }
            } else {
                // A general left answers the seek itself and reports the cell it landed on.
                this.leftMatch = super.left.isInRange(row, column);
                if (this.leftMatch) {
                    this.currentRow = super.left.getMaxSize();
                    this.currentColumn = super.left.getPadding();
                }
            }

            // useLeft starts as whether left matched; the right-side steps below clear it when
            // right's cell comes first.
            this.useLeft = this.leftMatch;
            if (this.rightSpansColumns) {
                this.rightMatch = super.right.isSet(column);
                if (!this.rightMatch) {
                    // Right failed in this row but left matched on a later row, so right restarts
                    // from its first column on that row: left at row 3 for a request at row 1
                    // resets right and compares at row 3.
                    if (this.currentRow > row) {
                        super.right.reset();
                        this.rightMatch = super.right.isValid();
                        row = this.currentRow;
                    } else {
                        // Right contributes nothing here, so the result is whether left matched.
                        this.rightValid = false;
                        if (this.useLeft) {
                            return true;
                        }

                        return false;
                    }
                }

                // Right sits at (row, right.getPadding()); updateRow compares that with left's
                // cell.
                this.updateRow(row);
            } else if (this.rightSpansRows) {
                this.rightMatch = super.right.isSet(row);
                if (this.rightMatch) {
                    // A row-only right sits at (right.getMaxSize(), column).
                    this.updateColumn(column);
                } else {
                    this.rightValid = false;
                    if (!this.useLeft) {
                        return false;
                    }
                }
            } else if (super.right.isInRange(row, column)) {
                this.rightMatch = true;
                // Both sides are general, so syncCurrent compares right's own row and column with
                // left's.
                this.syncCurrent();
            } else {
                this.rightMatch = false;
                this.rightValid = false;
                if (!this.useLeft) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public boolean isSingleIndex() {
        return this.leftSpansColumns && this.rightSpansColumns;
    }

    @Override
    public int getYPosition() {
        int first;
        int second;
        // Lowest flat index (row * height + column) either side can hold. A column-spanning side
        // covers row 0, so the bound is its smallest column from getEndIndex. A row-spanning side
        // covers column 0, so the bound is the smallest row from getFlags times height: smallest
        // rows 2 and 1 with height 3 give 3. With one side spanning columns and the other rows,
        // the bound is 0.
        if (this.leftSpansColumns) {
            if (this.rightSpansRows) {
                return 0;
            } else {
                first = super.left.getEndIndex();
                if (first < 0) {
                    return super.right.getEndIndex();
                } else {
                    second = super.right.getEndIndex();
                    return second > -1 && second < first ? second : first;
                }
            }
        } else if (this.rightSpansColumns) {
            if (this.leftSpansRows) {
                return 0;
            } else {
                first = super.left.getEndIndex();
                if (first < 0) {
                    return super.right.getEndIndex();
                } else {
                    second = super.right.getEndIndex();
                    return second > -1 && second < first ? second : first;
                }
            }
        } else if (!this.leftSpansRows && !this.rightSpansRows) {
            // Neither side spans an axis, so the sides' own flat bounds are combined with the same
            // negative-means-none rule.
            first = super.left.getYPosition();
            if (first < 0) {
                return super.right.getYPosition();
            } else {
                second = super.right.getYPosition();
                return second > -1 && second < first ? second : first;
            }
        } else {
            first = super.left.getFlags();
            if (first < 0) {
                return super.right.getFlags() * this.height;
            } else {
                second = super.right.getFlags();
                return second > -1 && second < first ? second * this.height : first * this.height;
            }
        }
    }

    @Override
    public boolean isActive() {
        return super.left.isActive() && super.right.isActive();
    }

    @Override
    public PlaybackCursor getView(EvalContext context) {
        // The bounds passed are smallest column, smallest row, largest column and largest row, and
        // the view wraps a fresh copy bound to context.
        CellView bounds = new GridCellView(this, super.origin, this.getEndIndex(), this.getFlags(), this.getGroupCount(), this.getPosition(), this.width, this.height);
        return new ViewCursor(new MergedGridCursor(this, context), bounds, context);
    }

    @Override
    public boolean isSet(int index) {
        // Index 7 with height 3 maps to row 2, column 1.
        super.cachedValue = null;
        return this.isInRange(index / this.height, index % this.height);
    }

    @Override
    public int getFlags() {
        // Smallest row, by the same rule as getEndIndex; a column-spanning side covers every row,
        // so the bound is 0.
        if (!this.leftSpansColumns && !this.rightSpansColumns) {
            int first = super.left.getFlags();
            if (first < 0) {
                return super.right.getFlags();
            } else {
                int second = super.right.getFlags();
                return second > -1 && second < first ? second : first;
            }
        } else {
            return 0;
        }
    }

    @Override
    public PlaybackCursor withIndex(int index) {
        // The choice of cursor type rests on the operands' own isExpanded, not on this cursor's
        // span flags.
        return super.left.isExpanded() || super.right.isExpanded() ? new RowViewCursor(this, super.context, index) : new CompositeCursor2(super.left.withIndex(index), super.right.withIndex(index), super.operation, super.context);
    }

    @Override
    public int getPosition() {
        // Largest row: the larger of the sides, or width - 1 when a column-spanning side covers
        // every row.
        return !this.leftSpansColumns && !this.rightSpansColumns ? Math.max(super.left.getPosition(), super.right.getPosition()) : this.width - 1;
    }

    @Override
    public int getIndex() {
        // getIndex is the column count and getJumpCount the row count, matching isSet's division
        // by height.
        return this.height;
    }

    @Override
    public int getJumpCount() {
        return this.width;
    }

    @Override
    public PlaybackCursor subset(int index) {
        // As in withIndex, the choice rests on the operands' isSingleIndex.
        return super.left.isSingleIndex() || super.right.isSingleIndex() ? new RangeCursor(this, super.context, index) : new CompositeCursor2(super.left.subset(index), super.right.subset(index), super.operation, super.context);
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        return new MergedGridCursor(this, context);
    }

    @Override
    public int getSize() {
        // Total cells; flat indexes run 0 to getSize() - 1, e.g. width 4 and height 3 give 12
        // cells, indexes 0 to 11.
        return this.width * this.height;
    }

    @Override
    public int getPadding() {
        return this.currentColumn;
    }

    @Override
    public void reset() {
        // (-1, height) sits just before the first cell: the normal advance in isValid computes
        // column height + 1, wraps to row 0 and starts at column 0.
        super.reset();
        this.currentRow = -1;
        this.currentColumn = this.height;
    }

    // Takes the right cursor's position when it lies before the left cursor's.
    public final void syncCurrent() {
        // Equal cells mark both sides current (useLeft and rightValid true), and a later right
        // cell clears rightValid. Left at (2, 4) with right at (2, 1) moves the current cell to
        // (2, 1) with only right current.
        if (this.useLeft) {
            if (super.right.getMaxSize() == this.currentRow) {
                if (super.right.getPadding() == this.currentColumn) {
                    this.rightValid = true;
                    return;
                }

                if (super.right.getPadding() < this.currentColumn) {
                    this.useLeft = false;
                    this.rightValid = true;
                    this.currentColumn = super.right.getPadding();
                } else {
                    this.rightValid = false;
                }
            } else if (super.right.getMaxSize() < this.currentRow) {
                this.useLeft = false;
                this.rightValid = true;
                this.currentRow = super.right.getMaxSize();
                this.currentColumn = super.right.getPadding();
            } else {
                this.rightValid = false;
            }
        } else {
            this.rightValid = true;
            this.currentRow = super.right.getMaxSize();
            this.currentColumn = super.right.getPadding();
        }

    }

    // Same as syncCurrent, for a right cursor that spans all columns of the given row.
    public final void updateRow(int row) {
        // Right's row is the argument, so when left's row is later, right wins outright; otherwise
        // columns are compared as in syncCurrent. Left at (3, 0), row 2 and right column 5 give
        // (2, 5) with only right current.
        if (this.useLeft) {
            if (this.currentRow > row) {
                this.useLeft = false;
                this.rightValid = true;
                this.currentRow = row;
                this.currentColumn = super.right.getPadding();
            } else if (super.right.getPadding() == this.currentColumn) {
                this.rightValid = true;
            } else if (super.right.getPadding() < this.currentColumn) {
                this.useLeft = false;
                this.rightValid = true;
                this.currentColumn = super.right.getPadding();
            } else {
                this.rightValid = false;
            }
        } else {
            this.rightValid = true;
            this.currentRow = row;
            this.currentColumn = super.right.getPadding();
        }

    }

    // Same as syncCurrent, for a right cursor that spans all rows of the given column.
    public final void updateColumn(int column) {
        // A row-only right covers every column of its row, so on left's row it is present at
        // left's cell too, and the current column only moves back when column is smaller: left at
        // (1, 4) with right on row 1 and column 2 gives (1, 2), right only.
        if (this.useLeft) {
            if (super.right.getMaxSize() == this.currentRow) {
                this.rightValid = true;
                if (this.currentColumn <= column) {
                    return;
                }

                this.useLeft = false;
            } else if (super.right.getMaxSize() < this.currentRow) {
                this.useLeft = false;
                this.rightValid = true;
                this.currentRow = super.right.getMaxSize();
            } else {
                this.rightValid = false;
                return;
            }
        } else {
            this.rightValid = true;
            this.currentRow = super.right.getMaxSize();
        }

        this.currentColumn = column;
    }

    @Override
    public boolean isValid() {
        int row;
        // The first call after the reset flag clears it, then seeks with isInRange to right's
        // reported cell when left is current, or to left's otherwise, using column 0 for a
        // row-only side. A column-only side without a match first moves to the next row and
        // restarts, and the walk ends past the last row.
        if (this.reset) {
            this.reset = false;
            if (this.useLeft) {
                if (!this.rightSpansColumns) {
                    if (!this.rightSpansRows) {
                        return !this.rightMatch || !this.isInRange(super.right.getMaxSize(), super.right.getPadding()) ? false : true;
                    } else {
                        return !this.rightMatch || !this.isInRange(super.right.getMaxSize(), 0) ? false : true;
                    }
                } else if (!this.rightMatch) {
                    ++this.currentRow;
                    if (this.currentRow >= this.width) {
                        return false;
                    }

                    super.right.reset();
                    if (!super.right.isValid()) {
                        return false;
                    }
                }

                row = this.currentRow;
                return this.isInRange(row, super.right.getPadding());
            } else if (!this.leftSpansColumns) {
                if (!this.leftSpansRows) {
                    return !this.leftMatch || !this.isInRange(super.left.getMaxSize(), super.left.getPadding()) ? false : true;
                } else {
                    return !this.leftMatch || !this.isInRange(super.left.getMaxSize(), 0) ? false : true;
                }
            } else if (!this.leftMatch) {
                ++this.currentRow;
                if (this.currentRow >= this.width) {
                    return false;
                }

                super.left.reset();
                if (!super.left.isValid()) {
                    return false;
                }
            }

            row = this.currentRow;
            return this.isInRange(row, super.left.getPadding());
        } else {
            // Normal advance: step to the next column, wrapping to column 0 of the next row; with
            // height 3, (1, 2) becomes (2, 0). Past the last row the walk ends.
            super.cachedValue = null;
            int column = this.currentColumn + 1;
            if (column >= this.height) {
                row = this.currentRow + 1;
                if (row >= this.width) {
                    return false;
                }

                column = 0;
                // On a new row the row-wide sides are refreshed: a column-only side restarts with
                // reset then isValid, since its columns repeat on every row. A row-only side
                // advances only if it was on the current cell, and counts as current only if its
                // row is the new one.
                if (!this.leftSpansColumns) {
                    if (this.leftSpansRows) {
                        if (this.useLeft) {
                            if (!super.left.isValid()) {
                                this.leftMatch = false;
                                this.useLeft = false;
                            } else {
                                this.leftMatch = true;
                                this.useLeft = super.left.getMaxSize() == row;
                            }
                        } else if (this.leftMatch) {
                            this.useLeft = super.left.getMaxSize() == row;
                        }

                        if (this.rightSpansColumns) {
                            super.right.reset();
                            this.rightMatch = super.right.isValid();
                            this.rightValid = false;
                        }
                    } else if (this.rightSpansRows) {
                        boolean onRow;
                        if (this.rightValid) {
                            if (super.right.isValid()) {
                                this.rightMatch = true;
                                onRow = super.right.getMaxSize() == row;
                            } else {
                                this.rightMatch = false;
                                onRow = false;
                            }

                            this.rightValid = onRow;
                        } else if (this.rightMatch) {
                            this.rightValid = super.right.getMaxSize() == row;
                        }
                    } else if (this.rightSpansColumns) {
                        super.right.reset();
                        this.rightMatch = super.right.isValid();
                        this.rightValid = false;
                    }
                } else {
                    super.left.reset();
                    this.leftMatch = super.left.isValid();
                    this.useLeft = false;
                    if (this.rightSpansRows) {
                        if (!this.rightValid) {
                            if (this.rightMatch) {
                                this.rightValid = super.right.getMaxSize() == row;
                            }
                        } else if (super.right.isValid()) {
                            this.rightMatch = true;
                            this.rightValid = super.right.getMaxSize() == row;
                        } else {
                            this.rightMatch = false;
                            this.rightValid = false;
                        }
                    }
                }
            } else {
                row = this.currentRow;
            }

            // (width, height) is a past-the-end sentinel; each side with a candidate below lowers
            // the current cell to its position.
            this.currentRow = this.width;
            this.currentColumn = this.height;
            if (this.useLeft) {
                if (!this.leftSpansColumns) {
                    // A row-only left on the current row covers every column, so its next cell is
                    // simply (row, column).
                    if (this.leftSpansRows) {
                        this.currentRow = row;
                        this.currentColumn = column;
                    } else if (super.left.isValid()) {
                        this.leftMatch = true;
                        this.useLeft = true;
                        this.currentRow = super.left.getMaxSize();
                        this.currentColumn = super.left.getPadding();
                    } else {
                        if (!this.rightMatch) {
                            return false;
                        }

                        this.leftMatch = false;
                        this.useLeft = false;
                    }
                } else if (!super.left.isValid()) {
                    if (!this.rightMatch) {
                        return false;
                    }

                    // Left ran out of columns on this row while right is row-only and not current:
                    // jump to column 0 of right's row and restart left there, with left current
                    // too only if its first column is 0.
                    if (this.rightSpansRows && !this.rightValid) {
                        this.rightValid = true;
                        this.currentRow = super.right.getMaxSize();
                        this.currentColumn = 0;
                        super.left.reset();
                        if (super.left.isValid()) {
                            this.leftMatch = true;
                            if (super.left.getPadding() == 0) {
                                this.useLeft = true;
                            } else {
                                this.useLeft = false;
                            }
                        } else {
                            this.leftMatch = false;
                            this.useLeft = false;
                        }

                        return true;
                    }

                    this.leftMatch = false;
                } else {
                    this.useLeft = true;
                    this.currentRow = row;
                    this.currentColumn = super.left.getPadding();
                }
            } else if (this.leftMatch) {
                this.useLeft = true;
                if (!this.leftSpansColumns) {
                    this.currentRow = super.left.getMaxSize();
                    if (this.leftSpansRows) {
                        this.currentColumn = 0;
                    } else {
                        this.currentColumn = super.left.getPadding();
                    }
                } else {
                    this.currentRow = row;
                    this.currentColumn = super.left.getPadding();
                }
            }

            // Right was on the current cell, so it must advance as well.
            if (this.rightValid) {
                if (this.rightSpansColumns) {
                    // A column-only right out of columns is dropped for now if left's candidate is
                    // on this row or earlier; otherwise it restarts on left's later row.
                    if (!super.right.isValid()) {
                        if (this.currentRow <= row) {
                            if (!this.leftMatch) {
                                return false;
                            }

                            this.rightMatch = false;
                            this.rightValid = false;
                            return true;
                        }

                        super.right.reset();
                        if (!super.right.isValid()) {
                            if (!this.leftMatch) {
                                return false;
                            }

                            this.rightMatch = false;
                            this.rightValid = false;
                            return true;
                        }

                        row = this.currentRow;
                    }

                    this.updateRow(row);
                    return true;
                }

                // A row-only right covering this row is present at every column, so it sits at
                // (row, column); when left's candidate is not later, left stays current with right
                // also current.
                if (this.rightSpansRows) {
                    if (this.useLeft) {
                        if (this.currentRow <= row) {
                            if (this.currentColumn <= column) {
                                return true;
                            }

                            this.useLeft = false;
                        } else {
                            this.useLeft = false;
                            this.currentRow = row;
                        }
                    } else {
                        this.currentRow = row;
                    }

                    this.currentColumn = column;
                    return true;
                }

                // A general right advances; when it runs out, the result rests on left alone.
                if (!super.right.isValid()) {
                    if (!this.leftMatch) {
                        return false;
                    }

                    this.rightMatch = false;
                    this.rightValid = false;
                    return true;
                }

                this.rightMatch = true;
            } else {
                // Right wasn't current: with no pending cell only left can supply one; otherwise
                // its pending cell is compared with left's candidate.
                if (!this.rightMatch) {
                    if (!this.leftMatch) {
                        return false;
                    }

                    return true;
                }

                if (this.rightSpansColumns) {
                    this.updateRow(row);
                    return true;
                }

                if (this.rightSpansRows) {
                    this.updateColumn(this.currentColumn);
                    return true;
                }
            }

            // Final comparison of the general right's cell with left's candidate.
            this.syncCurrent();
            return true;
        }
    }

    @Override
    public int getVersion() {
        int offset;
        // Largest flat index either side can hold. With a column-spanning side every row is
        // covered, so the bound is the last row's start plus the largest column: width 4, height 3
        // and largest column 2 give 3 * 3 + 2 = 11. A row-spanning side covers its whole row, so
        // the bound is that row's last cell: largest row 1 with height 3 gives 1 * 3 + 3 - 1 = 5.
        if (this.leftSpansColumns) {
            if (this.rightSpansRows) {
                return 0;
            }

            offset = (this.width - 1) * this.height;
            return offset + Math.max(super.left.getGroupCount(), super.right.getGroupCount());
        }

        if (this.rightSpansColumns) {
            if (this.leftSpansRows) {
                return 0;
            }

            offset = (this.width - 1) * this.height;
            return offset + Math.max(super.left.getGroupCount(), super.right.getGroupCount());
        }

        if (!this.leftSpansRows && !this.rightSpansRows) {
            // Neither side spans an axis, so the larger of their own bounds is used.
            return Math.max(super.left.getVersion(), super.right.getVersion());
        }

        offset = Math.max(super.left.getPosition(), super.right.getPosition());
        return offset * this.height + this.height - 1;
    }

    @Override
    public int getWidth() {
        // Inverse of isSet's mapping: row 1, column 2 with height 4 gives 6.
        return this.currentRow * this.height + this.currentColumn;
    }
}
