/*
 * Presents the entries of one StoredRow whose keys fall in offset..spanEnd as a cursor addressed
 * by indexes relative to offset. The first constructor asks the row for the positions covering the
 * span, trims entries of type 0 from both ends and builds a CellIterator over what remains; the
 * second constructor takes bounds that were already worked out. isValid then steps through valued
 * entries and fills currentCell, while isSet, withIndex and getItem jump to a given relative
 * index. A range of one entry needs no iterator and uses position as its returned flag, and an
 * empty range has startIndex -1.
 */
package unnamed;

import java.util.Arrays;

/**
 * Walks the index entries whose keys lie between offset and spanEnd. startIndex and endIndex are
 * relative to offset and are -1 when the range holds no valued entry.
 */
public class RowSpanCursor extends BaseCursor
{
    public int startIndex;
    public int endIndex;
    public int spanEnd;
    public int offset;
    /**
     * In a single-entry range this is -1 until isValid has returned the entry; otherwise it is the
     * position last found, passed back to search as a hint.
     */
    public int position;
    public StoredRow index;
    /**
     * Null for a range of one entry and when findRange finds nothing; it is read only when
     * endIndex is greater than startIndex.
     */
    public CellIterator cursor;
    /**
     * Passed to every readCell call made by this cursor.
     */
    public Cell buffer;
    
    /**
     * Trims entries of type 0 from both ends, so startIndex and endIndex name the first and last
     * valued keys. For example, offset 10 with valued keys 12 to 15 gives startIndex 2 and
     * endIndex 5.
     */
    public RowSpanCursor(final EvalContext evalContext, final WorkbookSheet type, final StoredRow index, final int offset, final int spanEnd) {
        super(evalContext, type);
        this.buffer = new Cell();
        // end stays -1 unless a valued entry is found, so an empty range ends with both bounds at
        // -1.
        int end = -1;
        this.position = -1;
        this.index = index;
        this.offset = offset;
        this.spanEnd = spanEnd;
        // findRange fills slot 0 with the first position and slot 1 with the last, and the trims
        // below overwrite them.
        final int[] array = { -1, -1 };
        CellIterator cursor = null;
        int cell;
        // False when no entry lies in the span, which sends control to the else branch where both
        // bounds stay -1.
        if (index.findRange(offset, spanEnd, array)) {
            this.position = array[0];
            // Forward iterator over the untrimmed positions; it becomes cursor only when neither
            // end needed trimming.
            final CellIterator iterator = this.index.iterator(this.offset, this.position, this.spanEnd, array[1], false);
            // set when the iterator has to be rebuilt for the trimmed range
            boolean rebuild;
            if (this.index.typeAt(this.position) == 0) {
                // the first entry has no value; move on to the first one that has
                iterator.next();
                while (true) {
                    this.position = iterator.next();
                    // The iterator ran out before any valued entry, so cell stays -1 and the range
                    // is empty.
                    if (this.position < 0) {
                        this.cursor = null;
                        cell = -1;
                        break;
                    }
                    if (this.index.typeAt(this.position) != 0) {
                        this.currentCell = this.index.readCell(this.position, this.buffer, 7);
                        cell = this.currentCell.column;
                        // Records the new first position, which the tail trim restores later.
                        array[0] = this.position;
                        break;
                    }
                }
                rebuild = true;
            }
            else {
                // The first entry has a value, so it becomes currentCell and its column becomes
                // the start key.
                this.currentCell = this.index.readCell(this.position, this.buffer, 7);
                cell = this.currentCell.column;
                rebuild = false;
            }
            if (cell > -1) {
                // A single remaining entry makes start and end the same index.
                if (array[1] > this.position) {
                    int lastKey;
                    if (this.index.typeAt(array[1]) != 0) {
                        lastKey = this.index.keyAt(array[1]);
                    }
                    else {
                        // the last entry has no value; find the last one that has
                        final CellIterator tailIterator = this.index.iterator(cell, this.position, this.spanEnd, array[1], true);
                        // Consumes the valueless entry at array[1].
                        tailIterator.next();
                        do {
                            this.position = tailIterator.next();
                        } while (this.index.typeAt(this.position) == 0);
                        lastKey = this.index.keyAt(this.position);
                        array[1] = this.position;
                        // The rebuilt iterator must start at the first valued entry, not the last.
                        this.position = array[0];
                        rebuild = true;
                    }
                    // A trimmed end means the first iterator spans entries outside the new bounds
                    // and may already have been advanced, so a fresh one is built from cell to
                    // lastKey.
                    if (rebuild) {
                        // When trimming leaves one key, no iterator is built. next() then takes
                        // the single-entry path instead.
                        if (cell < lastKey) {
                            cursor = this.index.iterator(cell, this.position, lastKey, array[1], false);
                        }
                    }
                    else {
                        cursor = iterator;
                    }
                    // Converts both bounds to indexes relative to offset; with offset 10,
                    // valueless keys 11 and 16 and valued keys 12 to 15, cell 12 and lastKey 15
                    // become 2 and 5.
                    cell -= this.offset;
                    end = lastKey - this.offset;
                }
                else {
                    // One entry is left, so both bounds are its key minus offset; for example, key
                    // 13 with offset 10 gives 2 and 2.
                    end = cell - this.offset;
                    cell = end;
                }
            }
            else {
                // cell is -1 here, so next() returns false before this iterator is touched.
                cursor = iterator;
            }
        }
        else {
            cell = -1;
        }
        this.cursor = cursor;
        this.startIndex = cell;
        this.endIndex = end;
        // Equal bounds mean one entry or none, and -1 marks the single entry as not yet returned
        // by isValid; in a multi-entry range position stays at the first valued entry as the
        // search hint.
        if (cell == end) {
            this.position = -1;
        }
    }
    
    /**
     * Takes bounds that were already trimmed, as duplicate() does. No iterator is built for an
     * empty range.
     */
    public RowSpanCursor(final EvalContext evalContext, final WorkbookSheet classInfo, final StoredRow index, final int offset, final int spanEnd, final int startIndex, final int endIndex) {
        super(evalContext, classInfo);
        this.buffer = new Cell();
        this.position = -1;
        this.index = index;
        this.offset = offset;
        this.spanEnd = spanEnd;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // Relative bounds are turned back into keys for the iterator; for example, 2 and 5 with
        // offset 10 give keys 12 to 15. currentCell is not read here.
        if (endIndex > -1) {
            this.cursor = index.rangeIterator(startIndex + offset, endIndex + offset, false);
        }
    }
    
    /**
     * Steps to the next valued entry and makes it currentCell, returning false once the range is
     * used up or empty.
     */
    @Override
    public boolean isValid() {
        if (this.startIndex < 0) {
            return false;
        }
        // A single-entry range yields exactly once. position serves as the "already returned"
        // flag, and currentCell was read in the constructor.
        if (this.startIndex == this.endIndex) {
            if (this.position > -1) {
                return false;
            }
            this.position = 0;
        }
        else {
            // cursor.next() gives a position, or a negative number once the iterator is past its
            // end.
            int position = this.cursor.next();
            if (position < 0) {
                return false;
            }
            // Entries of type 0 are skipped, like the ones trimmed in the constructor.
            if (this.index.typeAt(position) == 0) {
                do {
                    position = this.cursor.next();
                    if (position < 0) {
                        return false;
                    }
                } while (this.index.typeAt(position) == 0);
            }
            // currentValue is cleared so getRoot computes the value of the newly read cell.
            this.currentCell = this.index.readCell(position, this.buffer, this.readMode);
            this.currentValue = null;
        }
        return true;
    }
    
    @Override
    public void reset() {
        // Multi-entry ranges reset the iterator, while a single entry only clears its returned
        // flag.
        if (this.endIndex > this.startIndex) {
            this.cursor.reset();
        }
        else if (this.startIndex > -1) {
            this.position = -1;
        }
    }
    
    /**
     * Moves to relative index i and reports whether a valued entry was found; indexes at or below
     * the start rewind to the first entry.
     */
    @Override
    public boolean isSet(final int i) {
        if (this.startIndex < 0) {
            return false;
        }
        // Targets at or before the start land on the first entry and report a hit.
        if (i <= this.startIndex) {
            if (this.startIndex < this.endIndex) {
                this.cursor.reset();
                // After reset the iterator's first position is the first valued entry, because the
                // bounds it was built from were trimmed of valueless entries.
                this.currentCell = this.index.readCell(this.cursor.next(), this.buffer, this.readMode);
                this.currentValue = null;
            }
            return true;
        }
        if (i > this.endIndex) {
            return false;
        }
        // i is relative, so offset is added to get the key.
        this.cursor.seekTo(i + this.offset);
        return this.isValid();
    }
    
    @Override
    public boolean isFiltered() {
        return false;
    }
    
    @Override
    public boolean isInRange(final int column, final int index) {
        return this.isSet(index);
    }
    
    /**
     * Column of the current cell relative to offset; for example, column 13 with offset 10 gives
     * 3. It needs currentCell to be set.
     */
    @Override
    public int getWidth() {
        return this.currentCell.column - this.offset;
    }
    
    @Override
    public int getMaxSize() {
        return this.currentCell.column - this.offset;
    }
    
    @Override
    public int getPadding() {
        return 0;
    }
    
    @Override
    public boolean isDirty() {
        return false;
    }
    
    @Override
    public PlaybackCursor subset(final int index) {
        return this;
    }
    
    /**
     * Wraps the cell at a relative index as a single value of kind 8.
     */
    @Override
    public PlaybackCursor withIndex(final int index) {
        Cell cell = null;
        final EvalContext context = this.context;
        final WorkbookSheet classInfo = this.classInfo;
        // Indexes outside the bounds leave cell null.
        if (index >= this.startIndex && index <= this.endIndex) {
            if (this.startIndex == this.endIndex) {
                cell = this.currentCell;
            }
            else {
                // position is passed as a search hint. A negative result encodes the insertion
                // point as -(p)-1 and is kept as the next hint. cell then stays null.
                this.position = this.index.search(index + this.offset, this.position);
                if (this.position < 0) {
                    // For example, a search result of -4 keeps 3 as the next hint.
                    this.position = -this.position - 1;
                }
                else {
                    cell = this.index.readCell(this.position, this.buffer, this.readMode);
                }
            }
        }
        return new SingleLeafCursor(toValue(cell), 8);
    }
    
    /**
     * Builds a copy with the same bounds through the second constructor, then takes over the base
     * state through copyFrom and the current position.
     */
    @Override
    public PlaybackCursor withFilter(final EvalContext evalContext) {
        final RowSpanCursor rangeCursor2 = new RowSpanCursor(this.context, this.classInfo, this.index, this.offset, this.spanEnd, this.startIndex, this.endIndex);
        rangeCursor2.copyFrom(this);
        rangeCursor2.position = this.position;
        return rangeCursor2;
    }
    
    @Override
    public boolean isActive() {
        return true;
    }
    
    @Override
    public boolean isFramed() {
        return true;
    }
    
    @Override
    public int getIndex() {
        return 1;
    }
    
    @Override
    public int getYPosition() {
        return this.startIndex;
    }
    
    @Override
    public int getVersion() {
        return this.endIndex;
    }
    
    @Override
    public int getEndIndex() {
        return this.startIndex;
    }
    
    @Override
    public int getGroupCount() {
        return this.endIndex;
    }
    
    @Override
    public int getJumpCount() {
        // For example, offset 10 and spanEnd 14 give 5.
        return this.spanEnd - this.offset + 1;
    }
    
    /**
     * -1 for an empty range, 0 otherwise.
     */
    @Override
    public int getFlags() {
        return (this.startIndex < 0) ? -1 : 0;
    }
    
    @Override
    public int getPosition() {
        return (this.endIndex < 0) ? -1 : 0;
    }
    
    @Override
    public int getSize() {
        return this.getJumpCount();
    }
    
    /**
     * Value at a relative index, or the empty value when the index is outside the bounds or no
     * entry has that key.
     */
    @Override
    public Value getItem(final int column, final int index) {
        if (index < this.startIndex || index > this.endIndex) {
            return EmptyValue.INSTANCE;
        }
        // The single entry's value is computed once and cached in currentValue.
        if (this.startIndex == this.endIndex) {
            if (this.currentValue != null) {
                return this.currentValue;
            }
            return this.currentValue = this.computeValue();
        }
        else {
            // The key is index + offset; a result of -4 stores 3 as the next hint and reports the
            // empty value.
            this.position = this.index.search(index + this.offset, this.position);
            if (this.position < 0) {
                this.position = -this.position - 1;
                return EmptyValue.INSTANCE;
            }
            // This read uses mode 4, not readMode.
            return this.toValue(this.index.readCell(this.position, this.buffer, 4));
        }
    }
    
    /**
     * Builds the whole range as a list of values over the full span, leaving the empty value
     * wherever no valued entry exists.
     */
    @Override
    public PlaybackCursor getView(final EvalContext evalContext) {
        // An empty range is built as an empty value repeated across the whole span.
        if (this.endIndex < 0) {
            return new DenseArrayType(EmptyValue.INSTANCE, 8, 1, this.getJumpCount());
        }
        Value[] array;
        if (this.endIndex != this.startIndex) {
            // For example, startIndex 2 and endIndex 5 give 4 slots, and key k goes to slot k -
            // offset - startIndex. Unfilled slots stay empty.
            final int length = this.endIndex - this.startIndex + 1;
            array = new Value[length];
            Arrays.fill(array, 0, length, EmptyValue.INSTANCE);
            // Rewinds so every entry is read; valueless entries between the two ends are skipped
            // by the type check.
            this.cursor.reset();
            int pos = this.cursor.next();
            while (pos >= 0) {
                if (this.index.typeAt(pos) != 0) {
                    final Cell read = this.index.readCell(pos, this.buffer, 5);
                    array[read.column - this.offset - this.startIndex] = CanvasUtil.cellValue(this.classInfo, read, this.valueMode, this.context);
                }
                pos = this.cursor.next();
            }
            // Moves the iterator back to just past the current cell, so a later next() carries on
            // from where it was.
            if (this.currentCell != null) {
                this.cursor.seekTo(this.currentCell.column + 1);
            }
        }
        else {
            if (this.currentValue == null) {
                this.currentValue = this.computeValue();
            }
            // A single entry gives a one-slot array holding its cached value.
            array = new Value[] { this.currentValue };
        }
        return new SliceCursor(array, false, -this.startIndex, this.getJumpCount(), 8, EmptyValue.INSTANCE, -1, false);
    }

    /** The value of the current cell, computed once per cell. */
    @Override
    public Value getRoot() {
        if (this.currentValue == null) {
            this.currentValue = this.computeValue();
        }
        return this.currentValue;
    }

    /** Kind 8: the cells of a sheet. */
    @Override
    public int getDepth() {
        return 8;
    }
}
