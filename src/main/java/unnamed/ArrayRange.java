/*
 * Models a two-dimensional array value whose real data lies along one line, with every other cell
 * equal to a single fill value. The line is a window of primaryLen positions over elements,
 * starting at offset, and sits at position fixedIndex of the other dimension; window positions
 * outside elements also read as fill. When vertical is true the line runs down the rows, so
 * primaryLen counts rows and secondaryLen counts columns, and otherwise the two swap roles. Row,
 * column and cell lookups, text rendering, comparison and object export all rebuild cells from
 * these fields instead of storing a full grid.
 */
package unnamed;

import java.util.Arrays;

public class ArrayRange extends AbstractSheetCell {
    /**
     * Backing values for the data line. getSegments and getObject can return this array itself, so
     * callers share it.
     */
    public Value[] elements;
    public boolean vertical;
    /**
     * Index into elements of the window's first position. It may be negative, or the window may
     * run past the end, and those positions read as fill.
     */
    public int offset;
    /**
     * Window length along the data line's direction.
     */
    public int primaryLen;
    /**
     * Position of the data line across the other dimension. Every other position there holds only
     * fill.
     */
    public int fixedIndex;
    /**
     * Size of the dimension that crosses the data line.
     */
    public int secondaryLen;
    /**
     * Value reported for every cell that is not taken from elements.
     */
    public Value fill;

    /**
     * Selects the single column at offsets[0] and writes the column count back into offsets[0]. A
     * range that is already one column wide is returned as is, with a count of 1. Example:
     * horizontal, offset 2, fixedIndex 1, secondaryLen 3 and offsets[0] 4 read elements[6] if it
     * exists and return a 3-row column of fill, elements[6], fill.
     */
    @Override
    public Value simplifyRange(int[] offsets, EvalContext evalContext) {
        if (vertical) {
            if (secondaryLen == 1) {
                offsets[0] = 1;
                return this;
            }
            // In a vertical range the chosen column is either the data line, returned as a
            // one-column range over the same elements, or a column of fill only.
            if (offsets[0] == fixedIndex) {
                offsets[0] = secondaryLen;
                return new ArrayRange(elements, true, offset,
                        primaryLen, 0, 1, fill);
            }
            offsets[0] = secondaryLen;
        } else {
            if (primaryLen == 1) {
                offsets[0] = 1;
                return this;
            }
            int offset1 = offsets[0] + offset;
            offsets[0] = primaryLen;
            // A window position outside elements falls through to the fill-only result below.
            if (offset1 >= 0 && offset1 < elements.length) {
                Value[] shifted = new Value[secondaryLen];
                Arrays.fill(shifted, 0, secondaryLen, fill);
                shifted[fixedIndex] = elements[offset1];
                return new ArrayRange(shifted, true, 0, secondaryLen,
                        0, 1, fill);
            }
        }
        // Reached when the chosen column holds no element, so the result is fill alone, sized by
        // the row count.
        return new ArrayType(fill, vertical ? primaryLen : secondaryLen, 1);
    }

    /**
     * Row counterpart of simplifyRange: selects the row at offsets[0], writes the row count back,
     * and returns a one-row horizontal range or a fill-only row. Example: vertical, elements a b
     * c, offset 0, fixedIndex 1, secondaryLen 2 and offsets[0] 2 set offsets[0] to 3 and give the
     * row fill, c.
     */
    @Override
    public Value simplifyRef(int[] offsets, EvalContext evalContext) {
        if (vertical) {
            if (primaryLen == 1) {
                offsets[0] = 1;
                return this;
            }
            int offset1 = offsets[0] + offset;
            offsets[0] = primaryLen;
            if (offset1 < 0 || offset1 >= elements.length) {
                return new ArrayType(fill, 1, secondaryLen);
            }
            Value[] shifted = new Value[secondaryLen];
            Arrays.fill(shifted, 0, secondaryLen, fill);
            shifted[fixedIndex] = elements[offset1];
            return new ArrayRange(shifted, false, 0, secondaryLen,
                    0, 1, fill);
        } else {
            if (secondaryLen == 1) {
                offsets[0] = 1;
                return this;
            }
            if (offsets[0] == fixedIndex) {
                offsets[0] = secondaryLen;
                return new ArrayRange(elements, false, offset,
                        primaryLen, 0, 1, fill);
            }
            offsets[0] = secondaryLen;
        }
        return new ArrayType(fill, 1, primaryLen);
    }

    /**
     * Builds row index of the grid as an array of cells, as toObjectArray reads it. In a vertical
     * range the row index is matched against the element window; in a horizontal one it is
     * compared with fixedIndex.
     */
    @Override
    public Value[] getSegments(int index) {
        Value[] segments;
        if (vertical) {
            segments = new Value[secondaryLen];
            Arrays.fill(segments, 0, secondaryLen, fill);
            int offset2 = index + offset;
            if (offset2 < 0 || offset2 >= elements.length) {
                return segments;
            }
            // Only the cell at fixedIndex comes from elements. The row was pre-filled, so its
            // other cells stay fill.
            segments[fixedIndex] = elements[offset2];
        } else if (index != fixedIndex) {
            // Return a column of fills
            segments = new Value[primaryLen];
            Arrays.fill(segments, 0, primaryLen, fill);
        } else if (offset == 0 && primaryLen == elements.length) {
            // Return the entire elements array
            segments = elements;
        } else if (offset < 0
                || offset + primaryLen > elements.length) {
            // Copy in the parts that exist, then fill in the rest
            segments = new Value[primaryLen];
            Arrays.fill(segments, 0, primaryLen, fill);
            // With offset -1, primaryLen 4 and 3 elements, this copies 3 values to positions 1 to
            // 3, leaving position 0 as fill. A range starting past the last value keeps only fill.
            if (offset < elements.length) {
                System.arraycopy(elements, Math.max(0, offset), segments,
                        Math.max(0, -offset), Math.min(offset + primaryLen, elements.length) - Math.max(0, offset));
            }
        } else {
            // Just use a slice of the elements array
            segments = new Value[primaryLen];
            // This branch is reached only when offset is at least 0 and offset + primaryLen is at
            // most elements.length, so the copy stays within elements.
            System.arraycopy(elements, offset, segments, 0, primaryLen);
        }
        return segments;
    }

    /**
     * Stores every argument as given, without checks, and keeps elements by reference.
     */
    public ArrayRange(Value[] elements, boolean vertical, int offset, int primaryLen,
                      int fixedIndex, int secondaryLen, Value fill) {
        this.elements = elements;
        this.vertical = vertical;
        this.offset = offset;
        this.primaryLen = primaryLen;
        this.fixedIndex = fixedIndex;
        this.secondaryLen = secondaryLen;
        this.fill = fill;
    }

    @Override
    public int getMaxRow() {
        return vertical ? primaryLen : secondaryLen;
    }

    @Override
    public int getMaxColumn() {
        return vertical ? secondaryLen : primaryLen;
    }

    /**
     * Returns this when value matches the whole range. Otherwise it returns the first non-null
     * intersection of an in-window element with value, in window order, or null if there is none.
     * Fill cells are never tested.
     */
    @Override
    public Value intersect(Value value) {
        if (matches(value)) {
            return this;
        }
        int end = Math.min(offset + primaryLen, elements.length);
        int start = Math.max(0, offset);
        for (int i = start; i < end; ++i) {
            Value intersection = elements[i].intersect(value);
            if (intersection != null) {
                return intersection;
            }
        }
        return null;
    }

    @Override
    public boolean isScalar(EvalContext evalContext) {
        return secondaryLen == 1 && primaryLen == 1;
    }

    /**
     * Two ranges match when their shape, fill, leading overhang, trailing overhang and overlapping
     * elements all match. So equal grids built over differently placed backing arrays can still
     * match.
     */
    @Override
    public boolean matches(Value value) {
        if (value.getType() != 5 || !(value instanceof ArrayRange)) {
            return false;
        }
        ArrayRange arrayRange = (ArrayRange) value;
        if (vertical != arrayRange.vertical
                || primaryLen != arrayRange.primaryLen
                || fixedIndex != arrayRange.fixedIndex
                || secondaryLen != arrayRange.secondaryLen) {
            return false;
        }

        if (!fill.matches(arrayRange.fill)) {
            return false;
        }

        // A negative offset means leading fill cells. Both ranges must have the same number of
        // them, or neither may have any.
        if (offset < 0) {
            if (offset != arrayRange.offset) {
                return false;
            }
        } else if (arrayRange.offset < 0) {
            return false;
        }

        // The same rule applies to trailing fill past the end of elements. Example: offset 1,
        // primaryLen 4 and 3 elements give 2 trailing fills, so the other range must also overhang
        // by 2.
        int end = offset + primaryLen;
        if (end > elements.length) {
            if (end - elements.length
                    != arrayRange.offset + arrayRange.primaryLen - arrayRange.elements.length) {
                return false;
            }
            end = elements.length;
        } else if (arrayRange.offset + arrayRange.primaryLen > arrayRange.elements.length) {
            return false;
        }
        // offsetDelta maps an index here to the same grid position in the other range. Example:
        // offsets 1 and 0 give a delta of -1, so elements[1] is compared with the other range's
        // elements[0].
        int offsetDelta = arrayRange.offset - offset;
        for (int i = Math.max(0, offset); i < end; ++i) {
            if (!elements[i].matches(arrayRange.elements[i + offsetDelta])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the grid as a braced literal. Cells in a row are separated by the renderer's argument
     * separator, and rows by its list separator. Each cell is written with a trailing delimiter,
     * which is overwritten at the end of each row by the row separator and at the very end by the
     * closing brace. Example: vertical, elements 1 2, offset 0, primaryLen 2, fixedIndex 0,
     * secondaryLen 2, fill 0 and separators , and ; give {1,0;2,0}.
     */
    @Override
    public void appendTo(StringBuilder stringBuilder, FormulaTextRenderer formulaTextRenderer) {
        if (vertical) {
            // With no rows there is no trailing delimiter to overwrite, so the empty literal is
            // written directly.
            if (primaryLen < 1) {
                stringBuilder.append("{}");
                return;
            }
            char primaryDelim = getArgSeparator(formulaTextRenderer);
            char secondaryDelim = getListSeparator(formulaTextRenderer);
            String fillStr = fill.getText(formulaTextRenderer) + primaryDelim;
            stringBuilder.append('{');
            for (int i = 0; i < primaryLen; ++i) {
                int offset2;
                for (int j = 0; j < secondaryLen; ++j) {
                    Value value;
                    // A cell prints fill unless it lies in the data column and its window position
                    // falls inside elements.
                    if (j != fixedIndex
                            || (offset2 = offset + i) < 0
                            || offset2 >= elements.length) {
                        stringBuilder.append(fillStr);
                        continue;
                    }
                    value = elements[offset2];
                    value.appendTo(stringBuilder, formulaTextRenderer);
                    stringBuilder.append(primaryDelim);
                }
                stringBuilder.setCharAt(stringBuilder.length() - 1, secondaryDelim);
            }
        } else {
            if (secondaryLen < 1) {
                stringBuilder.append("{}");
                return;
            }
            char primaryDelim = getArgSeparator(formulaTextRenderer);
            char secondaryDelim = getListSeparator(formulaTextRenderer);
            String fillStr = fill.getText(formulaTextRenderer) + primaryDelim;
            stringBuilder.append('{');
            for (int i = 0; i < secondaryLen; ++i) {
                // Every row other than the data row is written as fill only.
                if (i != fixedIndex) {
                    for (int j = 0; j < primaryLen; ++j) {
                        stringBuilder.append(fillStr);
                    }
                } else {
                    // Window positions before the start of elements print as fill, one for each
                    // position below zero.
                    if (offset < 0) {
                        for (int j = 0; j < -offset; ++j) {
                            stringBuilder.append(fillStr);
                        }
                    }
                    int j = offset + primaryLen;
                    int k = elements.length;
                    int l = Math.max(offset, 0);
                    // When the window runs past elements, all remaining elements print, followed
                    // by j - elements.length trailing fills. Otherwise only the elements up to the
                    // window end print.
                    if (j > k) {
                        while (l < elements.length) {
                            elements[l].appendTo(stringBuilder, formulaTextRenderer);
                            stringBuilder.append(primaryDelim);
                            ++l;
                        }
                        for (; j > l; --j) {
                            stringBuilder.append(fillStr);
                        }
                    } else {
                        while (l < j) {
                            elements[l].appendTo(stringBuilder, formulaTextRenderer);
                            stringBuilder.append(primaryDelim);
                            ++l;
                        }
                    }
                }
                stringBuilder.setCharAt(stringBuilder.length() - 1, secondaryDelim);
            }
        }
        stringBuilder.setCharAt(stringBuilder.length() - 1, '}');
    }

    /**
     * Reduces the range to its top-left cell. That cell is elements[offset] when the data line
     * passes through it and offset lies inside elements; otherwise it is fill.
     */
    @Override
    public Value resolve(EvalContext evalContext) {
        int offset2 = offset;
        if (offset2 >= 0 && offset2 < elements.length && fixedIndex == 0) {
            return elements[offset];
        }
        return fill;
    }

    /**
     * Picks one cell from offsets given as row, then column, and overwrites offsets with the row
     * and column counts. The cell is an element only when it lies on the data line and its window
     * position is inside elements; otherwise fill is returned.
     */
    @Override
    public Value simplifyPair(int[] offsets, EvalContext evalContext, boolean wrapAround) {
        if (vertical) {
            if (offsets[1] == fixedIndex) {
                int offset2 = offsets[0] + offset;
                if (offset2 >= 0 && offset2 < elements.length) {
                    offsets[0] = primaryLen;
                    offsets[1] = secondaryLen;
                    return elements[offset2];
                }
            }
            offsets[0] = primaryLen;
            offsets[1] = secondaryLen;
            return fill;
        }
        if (offsets[0] == fixedIndex) {
            int offset2 = offsets[1] + offset;
            if (offset2 >= 0 && offset2 < elements.length) {
                offsets[0] = secondaryLen;
                offsets[1] = primaryLen;
                return elements[offset2];
            }
        }
        offsets[0] = secondaryLen;
        offsets[1] = primaryLen;
        return fill;
    }

    /**
     * Returns only the backing array, without the fill or the window shape.
     */
    @Override
    public Object getObject() {
        return elements;
    }

    /**
     * Produces one Object[] per row from getSegments and converts each cell through its own
     * toObjectArray, giving a nested array ordered by rows.
     */
    @Override
    public Object toObjectArray(EvalContext evalContext) {
        Object[][] array = new Object[vertical ? primaryLen : secondaryLen][];
        for (int i = 0; i < array.length; ++i) {
            Value[] segments = getSegments(i);
            Object[] row = new Object[segments.length];
            array[i] = row;
            for (int j = 0; j < segments.length; ++j) {
                row[j] = segments[j].toObjectArray(evalContext);
            }
        }
        return array;
    }

    @Override
    public PlaybackCursor openCursor(EvalContext evalContext, boolean readOnly) {
        // A range one line across uses SliceCursor, which takes no fixedIndex.
        if (secondaryLen == 1) {
            return new SliceCursor(elements, vertical, offset, primaryLen,
                    5, fill, 0, false);
        }
        // Wider ranges pass the full shape, including fixedIndex and secondaryLen, to TileCursor.
        return new TileCursor(elements, vertical, offset, primaryLen, fixedIndex, secondaryLen,
                5, fill, 0, 0, false, false);
    }

    @Override
    public boolean isSingleRow(EvalContext evalContext) {
        if (vertical) {
            return primaryLen == 1;
        }
        return secondaryLen == 1;
    }

    @Override
    public boolean isSingleColumn(EvalContext evalContext) {
        if (vertical) {
            return secondaryLen == 1;
        }
        return primaryLen == 1;
    }

    /**
     * Hint 96 always yields 0. Otherwise the result is 1 exactly when the grid has more than one
     * row or more than one column.
     */
    @Override
    public int getFlags(EvalContext evalContext, int hint) {
        if (hint == 96) {
            return 0;
        }
        return primaryLen <= 1 && secondaryLen <= 1 ? 0 : 1;
    }
}
