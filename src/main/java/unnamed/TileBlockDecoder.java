/*
 * Turns a source cursor over one block of cells into PlaybackCursor views cut to a requested
 * reference. On the first decode call the source cursor is passed through withFilter when not
 * enabled and read by DecodeState.readTable into a flat row, flat column or grid of values, with
 * the mode recording which; later calls reuse that result. decode then maps the target's position
 * onto the stored arrays and returns a cursor over the overlap, the source cursor itself in mode
 * 4, or an EmptyValue-based DenseArrayType of the target's size when nothing overlaps. Bits 1 and
 * 2 of evalContext.flags add checks against the context's bounds.
 */
package unnamed;

import java.util.Arrays;

public class TileBlockDecoder {
    /**
     * Origin of this block: bounds.firstRow and bounds.firstCol are subtracted in decode to turn
     * target positions into indices of the stored arrays.
     */
    public CellBlock bounds;
    public int blockIndex;
    public int blockOffset;
    public DecodeState state;

    public PlaybackCursor decode(StoredReference target, EvalContext evalContext) {

        // Decoding happens once: the first call reads the source and sets a nonzero mode, so every
        // later call goes straight to the switch. The evalContext of that first call is the one
        // handed to withFilter.
        if(state.mode == 0) {
            if(state.data == null) {
                state.mode = 1;
            }else {
                BaseCursor baseCursor;
                if(state.data instanceof BaseCursor) {
                    baseCursor = (BaseCursor) state.data;
                    // A cursor that is not enabled is replaced by the cursor withFilter returns
                    // for this context before it is read.
                    if(!baseCursor.enabled) {
                        baseCursor = (BaseCursor) baseCursor.withFilter(evalContext);
                    }
                    baseCursor.enabled = true;
                    baseCursor.readMode = 5;
                    state.readTable(baseCursor);
                }else if(!(state.data instanceof RowCursor)) {
                    // Any other cursor type is returned unchanged from every decode call.
                    state.mode = 4;
                }else {
                    RowCursor rowCursor;

                    rowCursor = (RowCursor) state.data;
                    if(!rowCursor.enabled) {
                        rowCursor = (RowCursor) rowCursor.withFilter(evalContext);
                    }

                    state.readTable(rowCursor);
                }
            }

        }

        // Cases 17, 18 and 19 share the code of 1, 2 and 3; any other mode returns null.
        switch(state.mode) {
            case 4:
            return (PlaybackCursor) state.data;

            case 1:
            case 17: {
                if(state.data == null) {
                    return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                }
                Value[] mem = (Value[]) state.data;
                // offset is where the stored row falls along the target's getRows() span, and
                // offset2 is the mem index of the target's first cell along getCols(); only the
                // low 14 bits of colBits count. Example: offsetX 5, bounds.firstCol 0 and colBits
                // low bits 3 give offset 2, in range for four target rows; firstRow 10,
                // bounds.firstRow 0 and offsetY 8 give offset2 2, so the target starts at mem[2].
                int offset = state.offsetX + bounds.firstCol - (target.colBits & 0x3FFF);
                int offset2 = target.firstRow - bounds.firstRow - state.offsetY;
                // With flags set, bit 1 is handled only for targets that are not horizontal and
                // bit 2 only for targets that are not vertical; a branch that applies always
                // returns, otherwise control falls through to the plain range check at the end.
                if(evalContext.flags != 0) {
                    if(!target.isHorizontal() && (evalContext.flags & 1) != 0) {
                        // The row, shifted by baseX, must fall in the window the context's column
                        // bounds allow. In every case the trailing booleans handed to the cursors
                        // record the checks made: the first is true where column bounds were
                        // tested against baseX, the second where row bounds were tested against
                        // baseY.
                        if(evalContext.baseX + offset - evalContext.bounds.firstColumn >= 0 && evalContext.baseX + offset - evalContext.bounds.lastColumn < target.getRows()) {
                            if(target.isVertical()) {
                                return state.buildSegment(target, evalContext, mem, offset2, offset, true, false);
                            }

                            // mem is used only if the target span, shifted by baseY and widened by
                            // the context's row bounds, overlaps indices 0 to mem.length - 1.
                            if(target.getCols() + evalContext.bounds.lastRow + offset2 - evalContext.baseY >= 1 && evalContext.bounds.firstRow + offset2 - evalContext.baseY < mem.length) {
                                return new TileCursor(mem, false, offset2, target.getCols(), offset, target.getRows(), '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, true, true);
                            }

                            return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                        }

                        return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                    }

                    if(!target.isVertical() && (evalContext.flags & 2) != 0) {
                        if(offset >= 0 && offset < target.getRows()) {
                            if(target.getCols() + evalContext.bounds.lastRow + offset2 - evalContext.baseY >= 1 && evalContext.bounds.firstRow + offset2 - evalContext.baseY < mem.length) {
                                return target.getRows() == 1 ? new SliceCursor(mem, false, offset2, target.getCols(), '\b', EmptyValue.INSTANCE, evalContext.baseY, true) : new TileCursor(mem, false, offset2, target.getCols(), offset, target.getRows(), '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, false, true);
                            }
                        }

                        return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                    }
                }

                // Without an applicable flag the row must fall inside the target's rows;
                // buildSegment then handles the overlap along getCols().
                return offset >= 0 && offset < target.getRows() ? state.buildSegment(target, evalContext, mem, offset2, offset, false, false) : new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
            }
            case 2:
            case 18: {
                if(state.data == null) {
                    return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                }
                Value[] mem = (Value[]) state.data;
                // Mirror of the row case with axes swapped: offset is compared with getCols() and
                // offset2 indexes mem using the low 14 bits of colBits.
                int offset = state.offsetY + bounds.firstRow - target.firstRow;
                int offset2 = (target.colBits & 0x3FFF) - bounds.firstCol - state.offsetX;
                if(evalContext.flags != 0) {
                    // Bit 2 is checked first in this case, so when both bits are set for a target
                    // that is neither horizontal nor vertical, the row-bound branch wins; in the
                    // row case bit 1 wins.
                    if(!target.isVertical() && (evalContext.flags & 2) != 0) {
                        if(evalContext.baseY + offset - evalContext.bounds.firstRow >= 0 && evalContext.baseY + offset - evalContext.bounds.lastRow < target.getCols()) {
                            if(target.isHorizontal()) {
                                return state.buildVerticalSegment(target, evalContext, mem, offset2, offset, false, true);
                            }

                            if(target.getRows() + evalContext.bounds.lastColumn + offset2 - evalContext.baseX >= 1 && evalContext.bounds.firstColumn + offset2 - evalContext.baseX < mem.length) {
                                return new TileCursor(mem, true, offset2, target.getRows(), offset, target.getCols(), '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, true, true);
                            }

                            return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                        }

                        return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                    }

                    if(!target.isHorizontal() && (evalContext.flags & 1) != 0) {
                        if(offset >= 0 && offset < target.getCols()) {
                            if(target.getRows() + evalContext.bounds.lastColumn + offset2 - evalContext.baseX >= 1 && evalContext.bounds.firstColumn + offset2 - evalContext.baseX < mem.length) {
                                return target.getCols() == 1 ? new SliceCursor(mem, true, offset2, target.getRows(), '\b', EmptyValue.INSTANCE, evalContext.baseX, true) : new TileCursor(mem, true, offset2, target.getRows(), offset, target.getCols(), '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, true, false);
                            }
                        }

                        return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                    }
                }

                return offset >= 0 && offset < target.getCols() ? state.buildVerticalSegment(target, evalContext, mem, offset2, offset, false, false) : new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
            }
            case 19:
            case 3: {
                // Grid data is the matrix of rows, the per-row starts or null, and the bound for
                // offsetY, as built by readTable; rows the source never visited are null in the
                // matrix.
                Object[] mem = (Object[]) state.data;
                Value[][] values2d = (Value[][]) mem[0];
                int[] offsets = mem[1] != null ? (int[]) mem[1] : null;
                int maxY = (Integer) mem[2];
                // offsetX selects the matrix row and offsetY the position along it, both relative
                // to the block origin and the decoded start.
                int offsetX = (target.colBits & 0x3FFF) - bounds.firstCol - state.offsetX;
                int offsetY = target.firstRow - bounds.firstRow - state.offsetY;
                if(evalContext.flags != 0) {
                    if(!target.isHorizontal() && (evalContext.flags & 1) != 0) {
                        if(target.getRows() + evalContext.bounds.lastColumn + offsetX - evalContext.baseX >= 1 && evalContext.bounds.firstColumn + offsetX - evalContext.baseX < values2d.length) {
                            if(target.isVertical()) {
                                // offsetY at or below -getCols() puts the whole target before the
                                // row start, so nothing overlaps.
                                return offsetY <= -target.getCols() ?
                                        new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols()) :
                                        new GridRunIterator(values2d, offsetX, offsetY, offsets, target.getRows(), target.getCols(), '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, true, false, maxY);
                            }

                            return target.getCols() + evalContext.bounds.lastRow + offsetY - evalContext.baseY >= 1 && evalContext.bounds.firstRow + offsetY - evalContext.baseY < maxY ?
                                    new GridRunIterator(values2d, offsetX, offsetY, offsets, target.getRows(), target.getCols(), '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, true, true, maxY) :
                                    new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                        }

                        return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                    }

                    // Reached with flags set when bit 1 did not apply: a target whose rows miss
                    // the matrix entirely gets the empty result before bit 2 is considered.
                    if(offsetX >= values2d.length || target.getRows() + offsetX < 1) {
                        return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                    }

                    if(!target.isVertical() && (evalContext.flags & 2) != 0) {
                        if(target.getRows() == 1) {
                            Value[] value = values2d[offsetX];
                            if(value == null) {
                                return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                            }
                            // For trimmed rows the row's own start is subtracted: with offsetY 5
                            // and a row that started at index 3, the target begins at index 2 of
                            // that row's array.
                            int rowOffset = offsets != null && offsetX < offsets.length ? offsetY - offsets[offsetX] : offsetY;
                            return target.getCols() + rowOffset + evalContext.bounds.lastRow - evalContext.baseY >= 1 && rowOffset + evalContext.bounds.firstRow - evalContext.baseY < value.length ?
                                    new SliceCursor(value, false, rowOffset, target.getCols(), '\b', EmptyValue.INSTANCE, evalContext.baseY, true) :
                                    new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                        }

                        return target.getCols() + evalContext.bounds.lastRow + offsetY - evalContext.baseY >= 1 && evalContext.bounds.firstRow + offsetY - evalContext.baseY < maxY ?
                                new GridRunIterator(values2d, offsetX, offsetY, offsets, target.getRows(), target.getCols(), '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, false, true, maxY) :
                                new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
                    }
                }

                // Without an applicable flag: a one-row target takes a segment of its single
                // matrix row, a one-column target needs offsetY from 0 to maxY - 1, and a wider
                // target needs both spans to overlap the matrix.
                return target.getRows() == 1 ?
                        (offsetX >= 0 && offsetX < values2d.length && values2d[offsetX] != null ?
                                state.buildSegment(target, evalContext, values2d[offsetX],
                                        offsets != null && offsetX < offsets.length ? offsetY - offsets[offsetX] : offsetY,
                                        0, false, false) :
                                new DenseArrayType(EmptyValue.INSTANCE, '\b', 1, target.getCols())) :
                        (target.getCols() == 1 ?
                                (offsetY < 0 || offsetY >= maxY || offsetX >= values2d.length || offsetX + target.getRows() < 1 ?
                                        new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), 1) :
                                        new GridRunIterator(values2d, offsetX, offsetY, offsets, target.getRows(), 1, '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, false, false, maxY)) :
                                (offsetX >= values2d.length || offsetX + target.getRows() < 1 || offsetY >= maxY || offsetY + target.getCols() < 1 ?
                                        new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols()) :
                                        new GridRunIterator(values2d, offsetX, offsetY, offsets, target.getRows(), target.getCols(), '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, false, false, maxY)));
            }
            default:
                return null;
        }
    }

    public boolean isReady() {
        // True once decode has run its first step, since each path there leaves a nonzero mode.
        return this.state.mode != 0;
    }

    public TileBlockDecoder(CellBlock bounds, int blockIndex, int blockOffset, PlaybackCursor tileCursor) {
        this.bounds = bounds;
        this.blockIndex = blockIndex;
        this.blockOffset = blockOffset;
        // Only wraps the source cursor; nothing is read until the first decode call.
        this.state = new TileBlockDecoder.DecodeState(tileCursor);
    }

    @Override
    public String toString() {
        return String.valueOf(this.bounds);
    }

    /**
     * Decoded layout of the source cursor. Modes: 0 not decoded yet, 1 single row,
     * 2 single column, 3 grid, 4 source cursor used as is; 17, 18 and 19 are the
     * row, column and grid layouts holding values of type 11.
     */
    public class DecodeState {
        /**
         * Set by readTable to the source's start position and subtracted in decode to reach array
         * indices.
         */
        public int offsetX = 0;
        public int offsetY = 0;
        public byte mode = 0;
        /**
         * Holds the source cursor (or null) in mode 0 and the cursor itself in mode 4, a Value[]
         * in modes 1, 2, 17 and 18, and an Object[] of Value[][], int[] or null, and Integer in
         * modes 3 and 19.
         */
        public Object data;

        public final void readTable(PlaybackCursor table) {
            // Data is cleared first, so a source reporting a negative getGroupCount leaves mode 1
            // with null data, which decode turns into an empty result.
            this.data = null;
            // The extents are taken before reset(): getGroupCount serves as the last row,
            // getEndIndex as the first row, getFlags as the first column and getPosition as the
            // last column.
            int lastRow = table.getGroupCount();
            if(lastRow < 0) {
                this.mode = 1;
                return;
            }
            int firstRow = table.getEndIndex();
            int firstCol = table.getFlags();
            int lastCol = table.getPosition();
            // The loops below call isValid() before each getRoot() and rely on it to move to the
            // next cell; getPadding() gives that cell's column and getMaxSize() its row.
            table.reset();
            // A single source row is kept as one flat Value[] indexed by column minus firstCol.
            if(lastRow == firstRow) {
                boolean plainRow;
                if(lastCol == firstCol) {
                    // One cell: isValid() is called once to reach it before getRoot().
                    table.isValid();
                    Value root = table.getRoot();
                    plainRow = root.getType() != 11;
                    this.data = new Value[]{root};
                    this.offsetX = firstRow;
                    this.offsetY = firstCol;
                }else {
                    this.offsetX = firstRow;
                    this.offsetY = firstCol;
                    int width = lastCol - firstCol + 1;
                    Value[] row = new Value[width];
                    // Columns without a cell keep EmptyValue.INSTANCE. Example: firstCol 4 and
                    // lastCol 7 give width 4, and a cell at column 6 lands at index 2.
                    Arrays.fill(row, 0, width, EmptyValue.INSTANCE);
                    this.data = row;
                    plainRow = true;
                    while(table.isValid()) {
                        Value root = table.getRoot();
                        if(plainRow && root.getType() == 11) {
                            plainRow = false;
                        }
                        row[table.getPadding() - firstCol] = root;
                    }
                }
                if(plainRow) {
                    this.mode = 1;
                    return;
                }
                this.mode = 17;
                return;
            }

            // Several rows and several columns: each row is gathered into a full-width buffer,
            // then stored trimmed to the span it used.
            this.offsetX = firstRow;
            if(lastCol != firstCol) {
                int height = lastRow - firstRow + 1;
                Value[][] matrix = new Value[height][];
                // rowStarts[r] is the buffer index of the first cell seen in row r, and its end is
                // the last cell seen before the row changes, so cells must arrive row by row for
                // the trimming to hold.
                int[] rowStarts = new int[height];
                int lastIndex = lastCol - firstCol;
                int width = lastIndex + 1;
                Value[] current = new Value[width];
                Arrays.fill(current, 0, width, EmptyValue.INSTANCE);
                boolean plain = true;
                int currentRow = -1;
                int col = -1;
                // Stays true only while each new row starts at the same index as the row before
                // it.
                boolean aligned = true;
                while(table.isValid()) {
                    int row = table.getMaxSize() - firstRow;
                    if(row != currentRow) {
                        if(col > -1) {
                            // store the finished row, trimmed to its used columns
                            if(rowStarts[currentRow] == 0 && col == lastIndex) {
                                matrix[currentRow] = current;
                                current = new Value[current.length];
                            }else {
                                int length = col - rowStarts[currentRow] + 1;
                                Value[] copy = new Value[length];
                                System.arraycopy(current, rowStarts[currentRow], copy, 0, length);
                                matrix[currentRow] = copy;
                            }
                            // Refilling in both branches keeps gaps in the next row from showing
                            // the previous row's values or a new array's nulls.
                            Arrays.fill(current, 0, current.length, EmptyValue.INSTANCE);
                            // col is recomputed because it held the finished row's end; it now
                            // becomes the new row's start.
                            col = table.getPadding() - firstCol;
                            if(aligned && col != rowStarts[currentRow]) {
                                aligned = false;
                            }
                        }else {
                            col = table.getPadding() - firstCol;
                        }
                        rowStarts[row] = col;
                        currentRow = row;
                    }else {
                        col = table.getPadding() - firstCol;
                    }
                    Value root = table.getRoot();
                    if(plain && root.getType() == 11) {
                        plain = false;
                    }
                    current[col] = root;
                }
                if(plain) {
                    this.mode = 3;
                }else {
                    this.mode = 19;
                }
                // The last row never meets a row change inside the loop, so it is stored here by
                // the same rule.
                if(rowStarts[currentRow] == 0 && col == lastIndex) {
                    matrix[currentRow] = current;
                }else {
                    int length = col - rowStarts[currentRow] + 1;
                    Value[] copy = new Value[length];
                    System.arraycopy(current, rowStarts[currentRow], copy, 0, length);
                    matrix[currentRow] = copy;
                }
                // rows that all start at the same column need no per-row offsets
                if(aligned) {
                    // The common start becomes offsetY so decode indexes rows directly; otherwise
                    // offsetY is firstCol and decode subtracts each row's own start.
                    this.offsetY = rowStarts[currentRow] + firstCol;
                    rowStarts = null;
                }else {
                    this.offsetY = firstCol;
                }
                // The third element, lastIndex + firstCol + 1, equals lastCol + 1; decode compares
                // offsetY with it.
                this.data = new Object[]{matrix, rowStarts, lastIndex + firstCol + 1};
                return;
            }

            // A single source column is kept as one Value[] indexed by row minus firstRow.
            this.offsetY = firstCol;
            int height = lastRow - firstRow + 1;
            Value[] column = new Value[height];
            Arrays.fill(column, 0, height, EmptyValue.INSTANCE);
            this.data = column;
            boolean plainColumn = true;
            while(table.isValid()) {
                Value root = table.getRoot();
                if(plainColumn && root.getType() == 11) {
                    plainColumn = false;
                }
                column[table.getMaxSize() - firstRow] = root;
            }
            if(plainColumn) {
                this.mode = 2;
                return;
            }
            this.mode = 18;
        }

        public DecodeState(PlaybackCursor entry) {

            this.data = entry;
        }

        /**
         * Cuts a window of getCols() positions starting at tiles[segIndex] along one stored line,
         * passing vertIndex on as the position along the other axis. The window overlaps the line
         * only if segIndex < tiles.length and segIndex + getCols() >= 1.
         */
        public final PlaybackCursor buildSegment(StoredReference target, EvalContext evalContext, Value[] tiles, int segIndex, int vertIndex, boolean horizontal, boolean vertical) {
            // A one-column target takes just tiles[segIndex], or the empty result if that index is
            // outside the line or holds null.
            if(target.getCols() == 1) {
                return segIndex < 0 || segIndex >= tiles.length || tiles[segIndex] == null ?
                        new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), 1) :
                        new MergedTileCursor(tiles[segIndex], EmptyValue.INSTANCE, '\b', target.getRows(), 1, vertIndex, 0, evalContext.baseX, evalContext.baseY, horizontal, vertical);
            }

            if(segIndex < tiles.length && target.getCols() + segIndex >= 1) {
                // When only one tile falls inside, a MergedTileCursor takes it with its position
                // in the window. Example: getCols() 3 and segIndex -2 give 1, so only tiles[0]
                // overlaps, at position 2; a window starting at the last tile holds it at position
                // 0.
                return target.getCols() + segIndex == 1 ?
                        new MergedTileCursor(tiles[0], EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols(), vertIndex, -segIndex, evalContext.baseX, evalContext.baseY, horizontal, vertical) :
                        (segIndex == tiles.length - 1 ?
                                new MergedTileCursor(tiles[segIndex], EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols(), vertIndex, 0, evalContext.baseX, evalContext.baseY, horizontal, vertical) :
                                (target.getRows() == 1 ?
                                        new SliceCursor(tiles, false, segIndex, target.getCols(), '\b', EmptyValue.INSTANCE, evalContext.baseY, vertical) :
                                        new TileCursor(tiles, false, segIndex, target.getCols(), vertIndex, target.getRows(), '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, horizontal, vertical)));
            }else {
                return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
            }
        }

        /**
         * Same cutting rule as buildSegment with rows and columns swapped: vertIndex indexes
         * segments and the window length is getRows().
         */
        public final PlaybackCursor buildVerticalSegment(StoredReference target, EvalContext evalContext, Value[] segments, int vertIndex, int segsIndex, boolean horizontal, boolean vertical) {
            if(target.getRows() == 1) {
                return vertIndex >= 0 && vertIndex < segments.length && segments[vertIndex] != null ?
                        new MergedTileCursor(segments[vertIndex], EmptyValue.INSTANCE, '\b', 1, target.getCols(), 0, segsIndex, evalContext.baseX, evalContext.baseY, horizontal, vertical) :
                        new DenseArrayType(EmptyValue.INSTANCE, '\b', 1, target.getCols());
            }
            if(vertIndex < segments.length && target.getRows() + vertIndex >= 1) {
                if(target.getRows() + vertIndex == 1) {
                    // Example: getRows() 4 and vertIndex -3 leave only segments[0] inside the
                    // window, at position 3.
                    return new MergedTileCursor(segments[0], EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols(), -vertIndex, segsIndex, evalContext.baseX, evalContext.baseY, horizontal, vertical);
                }

                if(vertIndex == segments.length - 1) {
                    return new MergedTileCursor(segments[vertIndex], EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols(), 0, segsIndex, evalContext.baseX, evalContext.baseY, horizontal, vertical);
                }

                if(target.getCols() == 1) {
                    return new SliceCursor(segments, true, vertIndex, target.getRows(), '\b', EmptyValue.INSTANCE, evalContext.baseX, horizontal);
                }

                return new TileCursor(segments, true, vertIndex, target.getRows(), segsIndex, target.getCols(), '\b', EmptyValue.INSTANCE, evalContext.baseX, evalContext.baseY, horizontal, vertical);
            }else {
                return new DenseArrayType(EmptyValue.INSTANCE, '\b', target.getRows(), target.getCols());
            }
        }
    }
}
