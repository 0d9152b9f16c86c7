package unnamed;

/**
 * Merges two cursors over a width by height grid and visits, in order, each cell where either side
 * has an element. leftCurrent and rightCurrent tell which side sits on the current cell; both are
 * set when the two sides coincide.
 */
public class MergedGridCursor extends BinaryCursor {
    public boolean leftSpansColumns;
    public boolean leftSpansRows;
    public boolean rightSpansColumns;
    public boolean rightSpansRows;
    public int width;
    public int height;
    public int currentRow;
    public int currentColumn;

    /**
     * Column spanning is tested before row spanning, so a side that spans both is treated as
     * spanning columns. When left spans an axis, the right flag for that axis stays false, so the
     * two sides never span the same axis.
     */
    public MergedGridCursor(PlaybackCursor left, PlaybackCursor right, Revertible operation, EvalContext context, int width, int height) {
        super(left, right, operation, context);
        this.width = width;
        this.height = height;
        if (left.isFullyColumnSpanned()) {
            this.leftSpansColumns = true;
            this.leftSpansRows = false;
        } else {
            this.leftSpansColumns = false;
            if (left.isFullyRowSpanned()) {
                this.leftSpansRows = true;
                this.rightSpansRows = false;
                this.rightSpansColumns = right.isFullyColumnSpanned();
                return;
            }

            this.leftSpansRows = false;
            if (right.isFullyColumnSpanned()) {
                this.rightSpansColumns = true;
                this.rightSpansRows = false;
                return;
            }
        }

        this.rightSpansColumns = false;
        this.rightSpansRows = right.isFullyRowSpanned();
    }

    /**
     * Both sides and the operation are copied for the new context, but origin is shared.
     * currentRow and currentColumn are not copied.
     */
    public MergedGridCursor(MergedGridCursor other, EvalContext context) {
        super(other.left.copy(context), other.right.copy(context), (Revertible) other.operation.copyFor(context), context);
        super.origin = other.origin;
        this.width = other.width;
        this.height = other.height;
        this.leftSpansColumns = other.leftSpansColumns;
        this.rightSpansColumns = other.rightSpansColumns;
        this.leftSpansRows = other.leftSpansRows;
        this.rightSpansRows = other.rightSpansRows;
    }

    @Override
    public boolean isUnbounded() {
        // Unbounded only when both sides are.
        return super.left.isUnbounded() && super.right.isUnbounded();
    }

    @Override
    public int getFirstRow() {
        // A side returns -1 when it has no first row, so the smaller non-negative value wins: left
        // 5 and right 2 give 2; left -1 and right 4 give 4. A row-spanning side covers row 0.
        if (!this.leftSpansRows && !this.rightSpansRows) {
            int first = super.left.getFirstRow();
            if (first < 0) {
                return super.right.getFirstRow();
            } else {
                int second = super.right.getFirstRow();
                return second > -1 && second < first ? second : first;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getRow() {
        return this.currentRow;
    }

    @Override
    public int getLastRow() {
        // A row-spanning side reaches the last row, height - 1.
        return !this.leftSpansRows && !this.rightSpansRows ? Math.max(super.left.getLastRow(), super.right.getLastRow()) : this.height - 1;
    }

    @Override
    public boolean isFullyRowSpanned() {
        return this.leftSpansRows && this.rightSpansRows;
    }

    @Override
    public boolean seekTo(int row, int column) {
        // Returning early keeps cachedValue. reset moves the position to a sentinel, so the first
        // seek after a reset never takes this path.
        if (row == this.currentRow && column == this.currentColumn) {
            return true;
        } else {
            super.cachedValue = null;
            // Left is positioned first. A spanning side is seeked along the one axis it varies on
            // and takes the other coordinate from the request.
            if (this.leftSpansColumns) {
                this.leftAvailable = super.left.seek(column);
                if (this.leftAvailable) {
                    this.currentRow = row;
                    this.currentColumn = super.left.getColumn();
                }
            } else if (this.leftSpansRows) {
                this.leftAvailable = super.left.seek(row);
                if (this.leftAvailable) {
                    this.currentRow = super.left.getRow();
                    this.currentColumn = column;
                }
            } else {
                this.leftAvailable = super.left.seekTo(row, column);
                if (this.leftAvailable) {
                    this.currentRow = super.left.getRow();
                    this.currentColumn = super.left.getColumn();
                }
            }

            // Left counts as current whenever it found a position. The right-side steps below may
            // move the position earlier and clear this flag.
            this.leftCurrent = this.leftAvailable;
            if (this.rightSpansColumns) {
                this.rightAvailable = super.right.seek(column);
                if (!this.rightAvailable) {
                    // Left landed on a later row than asked, so right restarts from its first
                    // element and is matched against left's row instead.
                    if (this.currentRow > row) {
                        super.right.reset();
                        this.rightAvailable = super.right.advance();
                        row = this.currentRow;
                    } else {
                        this.rightCurrent = false;
                        if (this.leftCurrent) {
                            return true;
                        }

                        return false;
                    }
                }

                this.updateRow(row);
            } else if (this.rightSpansRows) {
                this.rightAvailable = super.right.seek(row);
                if (this.rightAvailable) {
                    this.updateColumn(column);
                } else {
                    this.rightCurrent = false;
                    if (!this.leftCurrent) {
                        return false;
                    }
                }
            } else if (super.right.seekTo(row, column)) {
                this.rightAvailable = true;
                this.syncCurrent();
            } else {
                this.rightAvailable = false;
                this.rightCurrent = false;
                if (!this.leftCurrent) {
                    return false;
                }
            }

            // True whenever at least one side holds a position.
            return true;
        }
    }

    @Override
    public boolean isFullyColumnSpanned() {
        return this.leftSpansColumns && this.rightSpansColumns;
    }

    @Override
    public int getFirstIndex() {
        int first;
        int second;
        // When one side spans columns, the first row stands in for the index, and the result is 0
        // if the other side spans rows.
        if (this.leftSpansColumns) {
            if (this.rightSpansRows) {
                return 0;
            } else {
                first = super.left.getFirstRow();
                if (first < 0) {
                    return super.right.getFirstRow();
                } else {
                    second = super.right.getFirstRow();
                    return second > -1 && second < first ? second : first;
                }
            }
        } else if (this.rightSpansColumns) {
            if (this.leftSpansRows) {
                return 0;
            } else {
                first = super.left.getFirstRow();
                if (first < 0) {
                    return super.right.getFirstRow();
                } else {
                    second = super.right.getFirstRow();
                    return second > -1 && second < first ? second : first;
                }
            }
        } else if (!this.leftSpansRows && !this.rightSpansRows) {
            first = super.left.getFirstIndex();
            if (first < 0) {
                return super.right.getFirstIndex();
            } else {
                second = super.right.getFirstIndex();
                return second > -1 && second < first ? second : first;
            }
        } else {
            // One side spans rows, so the index is the first column times height: first column 2
            // with height 5 gives 10.
            first = super.left.getFirstColumn();
            if (first < 0) {
                return super.right.getFirstColumn() * this.height;
            } else {
                second = super.right.getFirstColumn();
                return second > -1 && second < first ? second * this.height : first * this.height;
            }
        }
    }

    @Override
    public PlaybackCursor createCursor(EvalContext context) {
        // The bounds are taken from this cursor's current extents, and the wrapper gets a copy
        // rather than this cursor.
        GridBounds bounds = new GridBounds(this, super.origin, this.getFirstColumn(), this.getFirstRow(), this.getLastColumn(), this.getLastRow(), this.width, this.height);
        return new BoundedCursor(new MergedGridCursor(this, context), bounds, context);
    }

    @Override
    public boolean seek(int index) {
        // Index 7 with width 3 maps to row 2, column 1.
        super.cachedValue = null;
        return this.seekTo(index / this.width, index % this.width);
    }

    @Override
    public int getFirstColumn() {
        // A column-spanning side covers column 0.
        if (!this.leftSpansColumns && !this.rightSpansColumns) {
            int first = super.left.getFirstColumn();
            if (first < 0) {
                return super.right.getFirstColumn();
            } else {
                int second = super.right.getFirstColumn();
                return second > -1 && second < first ? second : first;
            }
        } else {
            return 0;
        }
    }

    @Override
    public PlaybackCursor getRowView(int index) {
        // With a row-spanning side the row is read through this merged cursor. Otherwise the two
        // sides' row views are merged with the same operation.
        return super.left.isFullyRowSpanned() || super.right.isFullyRowSpanned() ? new RowRangeCursor(this, super.context, index) : new CompositeCursor2(super.left.getRowView(index), super.right.getRowView(index), super.operation, super.context);
    }

    @Override
    public int getLastColumn() {
        // A column-spanning side extends to width - 1.
        return !this.leftSpansColumns && !this.rightSpansColumns ? Math.min(super.left.getLastColumn(), super.right.getLastColumn()) : this.width - 1;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public PlaybackCursor getColumnView(int index) {
        return super.left.isFullyColumnSpanned() || super.right.isFullyColumnSpanned() ? new RangeCursor(this, super.context, index) : new CompositeCursor2(super.left.getColumnView(index), super.right.getColumnView(index), super.operation, super.context);
    }

    @Override
    public PlaybackCursor copy(EvalContext context) {
        return new MergedGridCursor(this, context);
    }

    @Override
    public int getSize() {
        return this.width * this.height;
    }

    @Override
    public int getColumn() {
        return this.currentColumn;
    }

    @Override
    public void reset() {
        super.reset();
        // Row -1 with column height matches no cell, so the next seekTo never returns early.
        this.currentRow = -1;
        this.currentColumn = this.height;
    }

    // Takes the right cursor's position when it lies before the left cursor's.
    public final void syncCurrent() {
        // On a tie both sides are current. If left is not current, right's position is taken
        // unconditionally, so right must already be positioned.
        if (this.leftCurrent) {
            if (super.right.getRow() == this.currentRow) {
                if (super.right.getColumn() == this.currentColumn) {
                    this.rightCurrent = true;
                    return;
                }

                if (super.right.getColumn() < this.currentColumn) {
                    this.leftCurrent = false;
                    this.rightCurrent = true;
                    this.currentColumn = super.right.getColumn();
                } else {
                    this.rightCurrent = false;
                }
            } else if (super.right.getRow() < this.currentRow) {
                this.leftCurrent = false;
                this.rightCurrent = true;
                this.currentRow = super.right.getRow();
                this.currentColumn = super.right.getColumn();
            } else {
                this.rightCurrent = false;
            }
        } else {
            this.rightCurrent = true;
            this.currentRow = super.right.getRow();
            this.currentColumn = super.right.getColumn();
        }

    }

    // Same as syncCurrent, for a right cursor that spans all columns of the given row.
    public final void updateRow(int row) {
        // Right spans columns, so row, not right.getRow(), is its row, and a left cursor on a
        // later row loses to it.
        if (this.leftCurrent) {
            if (this.currentRow > row) {
                this.leftCurrent = false;
                this.rightCurrent = true;
                this.currentRow = row;
                this.currentColumn = super.right.getColumn();
            } else if (super.right.getColumn() == this.currentColumn) {
                this.rightCurrent = true;
            } else if (super.right.getColumn() < this.currentColumn) {
                this.leftCurrent = false;
                this.rightCurrent = true;
                this.currentColumn = super.right.getColumn();
            } else {
                this.rightCurrent = false;
            }
        } else {
            this.rightCurrent = true;
            this.currentRow = row;
            this.currentColumn = super.right.getColumn();
        }

    }

    // Same as syncCurrent, for a right cursor that spans all rows of the given column.
    public final void updateColumn(int column) {
        // Right spans rows, so column is its column. On the same row, left keeps the lead unless
        // its column is past column; then both move to column.
        if (this.leftCurrent) {
            if (super.right.getRow() == this.currentRow) {
                this.rightCurrent = true;
                if (this.currentColumn <= column) {
                    return;
                }

                this.leftCurrent = false;
            } else if (super.right.getRow() < this.currentRow) {
                this.leftCurrent = false;
                this.rightCurrent = true;
                this.currentRow = super.right.getRow();
            } else {
                this.rightCurrent = false;
                return;
            }
        } else {
            this.rightCurrent = true;
            this.currentRow = super.right.getRow();
        }

        this.currentColumn = column;
    }

    @Override
    public boolean advance() {
        int row;
        if (this.pendingStart) {
            this.pendingStart = false;
            if (this.leftCurrent) {
                if (!this.rightSpansColumns) {
                    if (!this.rightSpansRows) {
                        // Seeking to right's own position lets seekTo merge in left there.
                        return !this.rightAvailable || !this.seekTo(super.right.getRow(), super.right.getColumn()) ? false : true;
                    } else {
                        return !this.rightAvailable || !this.seekTo(super.right.getRow(), 0) ? false : true;
                    }
                } else if (!this.rightAvailable) {
                    // A column-spanning side with nothing left on this row moves to the next row
                    // and restarts.
                    ++this.currentRow;
                    if (this.currentRow >= this.width) {
                        return false;
                    }

                    super.right.reset();
                    if (!super.right.advance()) {
                        return false;
                    }
                }

                row = this.currentRow;
                return this.seekTo(row, super.right.getColumn());
            } else if (!this.leftSpansColumns) {
                if (!this.leftSpansRows) {
                    return !this.leftAvailable || !this.seekTo(super.left.getRow(), super.left.getColumn()) ? false : true;
                } else {
                    return !this.leftAvailable || !this.seekTo(super.left.getRow(), 0) ? false : true;
                }
            } else if (!this.leftAvailable) {
                ++this.currentRow;
                if (this.currentRow >= this.width) {
                    return false;
                }

                super.left.reset();
                if (!super.left.advance()) {
                    return false;
                }
            }

            row = this.currentRow;
            return this.seekTo(row, super.left.getColumn());
        } else {
            super.cachedValue = null;
            // Step to the next column. A column past height - 1 wraps to column 0 of the next row,
            // and no row at or past width is visited.
            int column = this.currentColumn + 1;
            if (column >= this.height) {
                row = this.currentRow + 1;
                if (row >= this.width) {
                    return false;
                }

                column = 0;
                // On a row change each spanning side is realigned. A column-spanning side restarts
                // from its first element. A row-spanning side moves on and is current only if it
                // lands on the new row.
                if (!this.leftSpansColumns) {
                    if (this.leftSpansRows) {
                        if (this.leftCurrent) {
                            if (!super.left.advance()) {
                                this.leftAvailable = false;
                                this.leftCurrent = false;
                            } else {
                                this.leftAvailable = true;
                                this.leftCurrent = super.left.getRow() == row;
                            }
                        } else if (this.leftAvailable) {
                            this.leftCurrent = super.left.getRow() == row;
                        }

                        if (this.rightSpansColumns) {
                            super.right.reset();
                            this.rightAvailable = super.right.advance();
                            this.rightCurrent = false;
                        }
                    } else if (this.rightSpansRows) {
                        boolean onRow;
                        if (this.rightCurrent) {
                            if (super.right.advance()) {
                                this.rightAvailable = true;
                                onRow = super.right.getRow() == row;
                            } else {
                                this.rightAvailable = false;
                                onRow = false;
                            }

                            this.rightCurrent = onRow;
                        } else if (this.rightAvailable) {
                            this.rightCurrent = super.right.getRow() == row;
                        }
                    } else if (this.rightSpansColumns) {
                        super.right.reset();
                        this.rightAvailable = super.right.advance();
                        this.rightCurrent = false;
                    }
                } else {
                    super.left.reset();
                    this.leftAvailable = super.left.advance();
                    this.leftCurrent = false;
                    if (this.rightSpansRows) {
                        if (!this.rightCurrent) {
                            if (this.rightAvailable) {
                                this.rightCurrent = super.right.getRow() == row;
                            }
                        } else if (super.right.advance()) {
                            this.rightAvailable = true;
                            this.rightCurrent = super.right.getRow() == row;
                        } else {
                            this.rightAvailable = false;
                            this.rightCurrent = false;
                        }
                    }
                }
            } else {
                row = this.currentRow;
            }

            // Sentinel past the last cell, so any real position found below is earlier.
            this.currentRow = this.width;
            this.currentColumn = this.height;
            if (this.leftCurrent) {
                if (!this.leftSpansColumns) {
                    if (this.leftSpansRows) {
                        this.currentRow = row;
                        this.currentColumn = column;
                    } else if (super.left.advance()) {
                        this.leftAvailable = true;
                        this.leftCurrent = true;
                        this.currentRow = super.left.getRow();
                        this.currentColumn = super.left.getColumn();
                    } else {
                        if (!this.rightAvailable) {
                            return false;
                        }

                        this.leftAvailable = false;
                        this.leftCurrent = false;
                    }
                } else if (!super.left.advance()) {
                    if (!this.rightAvailable) {
                        return false;
                    }

                    // Left ran out while right spans rows and was waiting. Right's row becomes
                    // current at column 0, and left restarts to see whether it also starts at
                    // column 0.
                    if (this.rightSpansRows && !this.rightCurrent) {
                        this.rightCurrent = true;
                        this.currentRow = super.right.getRow();
                        this.currentColumn = 0;
                        super.left.reset();
                        if (super.left.advance()) {
                            this.leftAvailable = true;
                            if (super.left.getColumn() == 0) {
                                this.leftCurrent = true;
                            } else {
                                this.leftCurrent = false;
                            }
                        } else {
                            this.leftAvailable = false;
                            this.leftCurrent = false;
                        }

                        return true;
                    }

                    this.leftAvailable = false;
                } else {
                    this.leftCurrent = true;
                    this.currentRow = row;
                    this.currentColumn = super.left.getColumn();
                }
            } else if (this.leftAvailable) {
                this.leftCurrent = true;
                if (!this.leftSpansColumns) {
                    this.currentRow = super.left.getRow();
                    if (this.leftSpansRows) {
                        this.currentColumn = 0;
                    } else {
                        this.currentColumn = super.left.getColumn();
                    }
                } else {
                    this.currentRow = row;
                    this.currentColumn = super.left.getColumn();
                }
            }

            // Right moves only if it was on the old position; a side that was not current is
            // already ahead.
            if (this.rightCurrent) {
                if (this.rightSpansColumns) {
                    if (!super.right.advance()) {
                        if (this.currentRow <= row) {
                            if (!this.leftAvailable) {
                                return false;
                            }

                            this.rightAvailable = false;
                            this.rightCurrent = false;
                            return true;
                        }

                        // Left moved to a later row, so right restarts for that row.
                        super.right.reset();
                        if (!super.right.advance()) {
                            if (!this.leftAvailable) {
                                return false;
                            }

                            this.rightAvailable = false;
                            this.rightCurrent = false;
                            return true;
                        }

                        row = this.currentRow;
                    }

                    this.updateRow(row);
                    return true;
                }

                if (this.rightSpansRows) {
                    if (this.leftCurrent) {
                        if (this.currentRow <= row) {
                            if (this.currentColumn <= column) {
                                return true;
                            }

                            this.leftCurrent = false;
                        } else {
                            this.leftCurrent = false;
                            this.currentRow = row;
                        }
                    } else {
                        this.currentRow = row;
                    }

                    this.currentColumn = column;
                    return true;
                }

                if (!super.right.advance()) {
                    if (!this.leftAvailable) {
                        return false;
                    }

                    this.rightAvailable = false;
                    this.rightCurrent = false;
                    return true;
                }

                this.rightAvailable = true;
            } else {
                if (!this.rightAvailable) {
                    if (!this.leftAvailable) {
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

            // Keep whichever of the two positions is earlier.
            this.syncCurrent();
            return true;
        }
    }

    @Override
    public int getLastIndex() {
        // Worked examples: with width 4 and height 5, the last column block starts at 15, and the
        // larger last row is added to that. In the row-spanning case, last column 2 with height 5
        // gives 2 * 5 + 5 - 1 = 14.
        int offset;
        if (this.leftSpansColumns) {
            if (this.rightSpansRows) {
                return 0;
            }

            offset = (this.width - 1) * this.height;
            return offset + Math.max(super.left.getLastRow(), super.right.getLastRow());
        }

        if (this.rightSpansColumns) {
            if (this.leftSpansRows) {
                return 0;
            }

            offset = (this.width - 1) * this.height;
            return offset + Math.max(super.left.getLastRow(), super.right.getLastRow());
        }

        if (!this.leftSpansRows && !this.rightSpansRows) {
            return Math.max(super.left.getLastIndex(), super.right.getLastIndex());
        }

        offset = Math.max(super.left.getLastColumn(), super.right.getLastColumn());
        return offset * this.height + this.height - 1;
    }

    @Override
    public int getIndex() {
        // Row 2, column 3 with height 5 gives 13.
        return this.currentRow * this.height + this.currentColumn;
    }
}
