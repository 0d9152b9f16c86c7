/*
 * Cursor over the row range from baseOffset to limit in a CellWriter, reporting row positions
 * relative to baseOffset. It walks cells through a CellIterator and steps past cells that
 * isSkipped rejects. The first time a query needs them, resolveRange finds the first and last
 * occupied rows. When exactly one row is occupied, that row's cell and value are cached, and
 * iteration uses currentCell.row as a one-shot flag instead of the iterator. Copies made by
 * withFilter share the writer and resolved bounds but get their own iterator.
 */
package unnamed;

public class RangeCursor3 extends BaseRangeCursor {
    public short baseOffset;
    /**
     * True once the occupied bounds are known, either from resolveRange or copied from another
     * cursor; queries that need the bounds resolve them first when it is false.
     */
    public boolean bounded;
    public CellIterator cursor;
    public short limit;
    public CellWriter writer;
    public Cell cell;
    public Value cachedValue;
    /**
     * Relative row of the current cell, -1 until the cursor first lands on one; isSet compares
     * against it to avoid a repeat seek.
     */
    public int padding = -1;
    /**
     * After resolving, startIndex and endIndex hold the first and last occupied rows relative to
     * baseOffset; both are -1 when no row in the range is occupied.
     */
    public int startIndex;
    public int endIndex;

    /**
     * Copies another cursor's range, resolved bounds and current cell but opens a fresh iterator,
     * so moving one cursor doesn't move the other; a null context falls back to the source's.
     */
    public RangeCursor3(EvalContext evalCtx, RangeCursor3 leftLookup) {
        super(
                evalCtx == null ? leftLookup.context : evalCtx,
                leftLookup.defaultValue);
        this.bounded = false;
        this.startIndex = -1;
        this.endIndex = -1;
        this.writer = leftLookup.writer;
        this.baseOffset = leftLookup.baseOffset;
        this.limit = leftLookup.limit;
        CellWriter source = this.writer;
        if (source == null) {
            // throw null raises a NullPointerException when the source cursor has no writer.
            throw null;
        } else {
            this.cursor = new CellIterator(source, this.baseOffset, this.limit);
            if (leftLookup.bounded) {
                this.bounded = true;
                this.startIndex = leftLookup.startIndex;
                this.endIndex = leftLookup.endIndex;
            }

            this.cell = leftLookup.cell;
            this.cachedValue = leftLookup.cachedValue;
        }
    }

    public RangeCursor3(EvalContext ctx, CellWriter memory, int startIndex, int length, boolean referenced) {
        super(ctx, referenced);
        this.bounded = false;
        this.startIndex = -1;
        this.endIndex = -1;
        this.writer = memory;
        // Both offsets are cast to short, so values outside the short range wrap; limit is then
        // used as the last absolute row, not as a count.
        this.baseOffset = (short) startIndex;
        this.limit = (short) length;
        if (memory == null) {
            throw null;
        }
        CellIterator cursor = new CellIterator(memory, startIndex, length);
        this.cursor = cursor;
    }

    @Override
    public boolean isActive() {
        return this.bounded;
    }

    @Override
    public int getFlags() {
        if (!this.bounded) {
            this.resolveRange();
        }

        return this.startIndex;
    }

    @Override
    public int getMaxSize() {
        return 0;
    }

    @Override
    public int getPosition() {
        if (!this.bounded) {
            this.resolveRange();
        }

        return this.endIndex;
    }

    @Override
    public boolean isInRange(int rowIndex, int columnIndex) {
        return this.isSet(columnIndex);
    }

    /**
     * Moves to the first non-skipped cell at or after the given relative index and reports whether
     * one exists.
     */
    @Override
    public boolean isSet(int index) {
        int targetRow;
        if (this.bounded) {
            if (this.startIndex < 0) {
                return false;
            } else if (index <= this.startIndex) {
                // For a single occupied row, setting currentCell.row to 0 arms the flag that
                // isValid consumes, so the iterator isn't used.
                if (this.startIndex >= this.endIndex) {
                    this.currentCell.row = 0;
                    return true;
                } else {
                    this.cursor.rewind();
                    return this.isValid();
                }
            } else if (index > this.endIndex) {
                return false;
            } else {
                targetRow = index + this.baseOffset;
            }
        } else if (index <= 0) {
            this.cursor.rewind();
            return this.isValid();
        } else {
            targetRow = index + this.baseOffset;
            if (targetRow > this.limit) {
                return false;
            }
        }

        // The cursor already sits on the requested row, so no seek is needed.
        if (this.padding == targetRow - this.baseOffset) {
            return true;
        } else if (!this.cursor.seek(targetRow)) {
            return false;
        } else {
            this.cell = this.cursor.current;
            if (!isSkipped(this.cell)) {
                this.padding = this.cell.row - this.baseOffset;
                this.cachedValue = null;
                return true;
            } else {
                // The seek landed on a skipped cell, so the cursor steps forward until it finds a
                // usable cell or reaches the end.
                do {
                    if (!this.cursor.next()) {
                        return false;
                    }

                    this.cell = this.cursor.current;
                } while (isSkipped(this.cell));

                this.padding = this.cell.row - this.baseOffset;
                this.cachedValue = null;
                return true;
            }
        }
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public boolean isReversed() {
        return false;
    }

    @Override
    public int getEndIndex() {
        if (!this.bounded) {
            this.resolveRange();
        }

        // -1 marks an empty range and 0 a non-empty one.
        return this.startIndex < 0 ? -1 : 0;
    }

    @Override
    public int getGroupCount() {
        if (!this.bounded) {
            this.resolveRange();
        }

        return this.startIndex < 0 ? -1 : 0;
    }

    @Override
    public int getYPosition() {
        if (!this.bounded) {
            this.resolveRange();
        }

        return this.startIndex;
    }

    @Override
    public Value getItem(int rowIndex, int columnIndex) {
        if (this.bounded) {
            if (columnIndex < this.startIndex) {
                return this.defaultValue;
            }

            if (columnIndex > this.endIndex) {
                return this.defaultValue;
            }

            // With a single row, the value cached by resolveRange is returned without reading the
            // writer.
            if (this.startIndex == this.endIndex) {
                return this.cachedValue;
            }
        }

        int targetRow = columnIndex + this.baseOffset;
        return readValue(this.writer, targetRow);
    }

    @Override
    public int getIndex() {
        // Row count of the inclusive range; for example, baseOffset 10 and limit 14 give 5.
        return this.limit - this.baseOffset + 1;
    }

    @Override
    public int getJumpCount() {
        return 1;
    }

    @Override
    public int getPadding() {
        return this.padding;
    }

    @Override
    public int getVersion() {
        if (!this.bounded) {
            this.resolveRange();
        }

        return this.endIndex;
    }

    @Override
    public PlaybackCursor withFilter(EvalContext ctx) {
        return new RangeCursor3(ctx, this);
    }

    @Override
    public PlaybackCursor subset(int index) {
        Value value = readValue(this.writer, index + this.baseOffset);
        return new SingleLeafCursor(value);
    }

    @Override
    public int getWidth() {
        return this.padding;
    }

    @Override
    public PlaybackCursor withIndex(int index) {
        return this;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Advances to the next non-skipped cell; unlike isSet, it never seeks.
     */
    @Override
    public boolean isValid() {
        if (this.bounded) {
            if (this.startIndex < 0) {
                return false;
            }

            if (this.startIndex == this.endIndex) {
                // A non-negative flag delivers the cached row once; setting it to -1 ends the walk
                // until reset or isSet arms it again.
                if (this.currentCell.row < 0) {
                    return false;
                } else {
                    this.currentCell.row = -1;
                    return true;
                }
            }
        }

        if (!this.cursor.next()) {
            return false;
        } else {
            this.cell = this.cursor.current;
            if (!isSkipped(this.cell)) {
                this.padding = this.cell.row - this.baseOffset;
                this.cachedValue = null;
                return true;
            } else {
                do {
                    if (!this.cursor.next()) {
                        return false;
                    }

                    this.cell = this.cursor.current;
                } while (isSkipped(this.cell));

                this.padding = this.cell.row - this.baseOffset;
                this.cachedValue = null;
                return true;
            }
        }
    }

    @Override
    public int getSize() {
        return this.getIndex();
    }

    @Override
    public void reset() {
        if (this.bounded) {
            // In the single-row case only the flag is armed again, and an empty range leaves it
            // unchanged; every other case rewinds the iterator.
            if (this.startIndex >= this.endIndex) {
                if (this.startIndex > -1) {
                    this.currentCell.row = 0;
                }

                return;
            }
        }

        this.cursor.rewind();
    }

    @Override
    public Value getRoot() {
        // cachedValue is cleared each time the cursor moves, so the value is converted again only
        // for a new cell.
        if (this.cachedValue == null) {
            this.cachedValue = CanvasUtil.toValue(this.cell);
        }

        return this.cachedValue;
    }

    // Looks up the first and last rows of the range and stores them relative to baseOffset.
    public final void resolveRange() {
        this.bounded = true;
        // Seeds the search at the first row of the range; after the call, the code reads
        // currentCell.row as the row find landed on.
        this.currentCell.row = this.baseOffset;
        int startRow = this.writer.find(this.currentCell, -1, (short) -1, true, false);
        if (startRow < 0) {
            this.startIndex = -1;
            this.endIndex = -1;
        } else {
            this.startIndex = this.currentCell.row;
            this.currentCell.row = this.limit;
            // The second search runs from the first hit up to limit and takes the last occupied
            // row.
            int endRow = this.writer.find(this.currentCell, startRow, (short) this.startIndex, true, true);
            // When the first and last rows are the same, that cell is read once and its value
            // cached for the single-row paths.
            if (this.startIndex == this.currentCell.row) {
                this.cell = new Cell();
                this.writer.read(endRow, this.cell);
                this.cachedValue = CanvasUtil.toValue(this.cell);
            }

            // For example, baseOffset 10 with rows found at 12 and 15 gives startIndex 2 and
            // endIndex 5.
            this.endIndex = this.currentCell.row - this.baseOffset;
            this.startIndex -= this.baseOffset;
        }
    }
}
