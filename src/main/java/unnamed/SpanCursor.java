/*
 * Walks stored rows between baseOffset and limitOffset, yielding cells in the filter column whose
 * flags are nonzero. ensureInitialized scans once to find the first match and an end position,
 * storing both relative to baseOffset. A single match collapses the span, caches its cell and
 * leaves scan null. reset, isSet and isValid then drive the shared scan iterator, while getItem,
 * withIndex and getView look cells up or make a full pass. lastPosition keeps the last relative
 * position yielded, so a newly built scan can resume after it.
 */
package unnamed;

import java.util.Arrays;

// Cursor over the stored cells matching one id between two offsets.
public class SpanCursor extends BaseCursor {
    public IndexStore store;
    public ScanIterator scan;
    public Cell filter = new Cell();

    /**
     * Set by ensureInitialized, or by reset and isSet when a scan over the whole range comes back
     * null.
     */
    public boolean initialized = false;
    /**
     * Both stay -1 until a match is found; after initialization they are relative to baseOffset.
     */
    public int startIndex = -1, endIndex = -1;
    /**
     * Relative to baseOffset; -1 means nothing has been yielded.
     */
    public int lastPosition = -1;
    public int baseOffset;
    public int limitOffset;

    public SpanCursor(EvalContext ctx, WorkbookSheet info, int id, int startOffset, int limitOffset) {
        super(ctx, info);
        this.store = info.sheet.cellAccess.cells;
        // The id is narrowed to a short, so ids outside the short range wrap.
        this.filter.column = (short) id;
        this.baseOffset = startOffset;
        this.limitOffset = limitOffset;
    }

    @Override
    public void reset() {
        // An existing scan is rewound. After initialization, a single match only resets
        // lastPosition so isValid yields it again, and a span gets a new scan over it; no scan is
        // made when endIndex is -1. Before initialization the whole range is scanned, and a null
        // scan marks the cursor initialized.
        if (scan != null) scan.rewind();
        else if (initialized) {
            if (endIndex == startIndex) {
                lastPosition = -1;
            } else if (endIndex > -1) {
                scan = store.scan(
                        baseOffset + startIndex, baseOffset + endIndex, false);
            }
        } else if ((scan = store.scan(
                baseOffset, limitOffset, false)) == null) initialized = true;
    }

    @Override
    public boolean isValid() {
        if (scan == null) {
            // The scan-less path yields the single match once. With startIndex = endIndex = 4 and
            // lastPosition -1, the first call sets lastPosition to 4 and returns true, and the
            // second returns false. With no match both are -1, so the test fails.
            if (startIndex == endIndex && lastPosition < startIndex) {
                lastPosition = startIndex;
                return true;
            }
            return false;
        } else if (scan.hasNext()) do {
            StoredRow cr = scan.next();
            int j = cr.indexOfCell(filter.column);
            if (j > -1 && cr.flagsAt(j) != 0) {
                lastPosition = cr.position() - baseOffset;
                currentCell = cr.cellAt(j, filter, readMode);
                currentValue = null;
                return true;
            }
        } while (scan.hasNext());
        // An exhausted scan leaves no current cell.
        currentCell = null;
        return false;
    }

    @Override
    public Value getItem(int index, int inner) {
        Value v;
        Cell c;
        if (initialized) {
            // After initialization, indexes outside the span give EmptyValue and a single match
            // reuses the cached value. All other cases do a direct lookup with read mode 4.
            if (index < startIndex) {
                return EmptyValue.INSTANCE;
            } else if (index > endIndex) {
                return EmptyValue.INSTANCE;
            } else if (startIndex == endIndex) {
                return (v = currentValue) != null ? v : (currentValue = computeValue());
            }
        }
        if ((c = store.lookup(
            baseOffset + index, filter, 4)) == null) {
            return EmptyValue.INSTANCE;
        }
        return toValue(c);
    }

    @Override
    public int getVersion() {
        // These getters initialize lazily. getVersion and getGroupCount return endIndex, while
        // getYPosition and getEndIndex return startIndex.
        if (!initialized) this.ensureInitialized();
        return endIndex;
    }

    @Override
    public int getYPosition() {
        if (!initialized) this.ensureInitialized();
        return startIndex;
    }

    @Override
    public int getEndIndex() {
        if (!initialized) this.ensureInitialized();
        return startIndex;
    }

    @Override
    public int getGroupCount() {
        if (!initialized) this.ensureInitialized();
        return endIndex;
    }

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public int getPosition() {
        if (!initialized) this.ensureInitialized();
        // Gives -1 when no match was found; otherwise 0.
        return startIndex < 0 ? -1 : 0;
    }

    @Override
    public int getFlags() {
        if (!initialized) this.ensureInitialized();
        return startIndex < 0 ? -1 : 0;
    }

    @Override
    public int getSize() {
        return getJumpCount();
    }

    @Override
    public int getJumpCount() {
        // The offset range is inclusive, so offsets 10 to 19 give 10.
        return limitOffset - baseOffset + 1;
    }

    @Override
    public int getWidth() {
        // Width and max size both report the last position yielded.
        return lastPosition;
    }

    @Override
    public int getMaxSize() {
        return lastPosition;
    }

    @Override
    public int getPadding() {
        return 0;
    }

    @Override
    public boolean isActive() {
        return initialized;
    }

    @Override
    public boolean isFramed() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public boolean isSet(int index) {
        // After initialization, any index past endIndex fails; with no matches endIndex is -1, so
        // every non-negative index fails. A single match resets lastPosition and succeeds without
        // scanning. Smaller indexes are clamped to startIndex, and the span scan is built on first
        // need. Before initialization the whole range is scanned. The scan then seeks to the
        // absolute offset, and isValid finds the first match at or after it.
        if (initialized) {
            if (index > endIndex) {
                return false;
            } else if (startIndex == endIndex) {
                lastPosition = -1;
                return true;
            }
            if (index < startIndex) index = startIndex;
            if (scan == null) scan = store.scan(
                        baseOffset + startIndex, baseOffset + endIndex, false);
        } else if (scan == null && (scan = store.scan(
                baseOffset, limitOffset, false)) == null) {
            initialized = true;
            return false;
        }
        scan.seek(baseOffset + index);
        return isValid();
    }

    @Override
    public boolean isInRange(int startIndex, int endIndex) {
        // Only the start is used: the cursor seeks to startIndex and endIndex is not consulted.
        return isSet(startIndex);
    }

    @Override
    public PlaybackCursor subset(final int depth) {
        // Depth is ignored; the same cursor is returned.
        return this;
    }

    @Override
    public PlaybackCursor getView(EvalContext ctx) {
        Value[] values;
        if (!initialized) ensureInitialized();
        // With no match, a dense array of EmptyValue covering the jump count is returned. A single
        // match gives a one-element array with the cached value.
        if (endIndex < 0) {
            return new DenseArrayType(
                    EmptyValue.INSTANCE, 8, getJumpCount(), 1);
        } else if (startIndex == endIndex) {
            values = new Value[]{currentValue != null ? currentValue : (currentValue = computeValue())};
        } else {
            // The span array starts as all EmptyValue. A matching row at absolute offset base + 3,
            // with startIndex 2, lands in slot 1.
            int i, l = endIndex - startIndex + 1;
            values = new Value[l];
            Arrays.fill(values, 0, l, EmptyValue.INSTANCE);
            Cell c;
            if (scan == null) {
                scan = store.scan(
                        baseOffset + startIndex, baseOffset + endIndex, false);
            } else scan.rewind();
            while (scan.hasNext()) {
                StoredRow cr = scan.next();
                if (cr.size() < 1) continue;
                if ((i = cr.indexOfCell(filter.column)) < 0) continue;
                if (cr.flagsAt(i) == 0) continue;
                c = cr.cellAt(i, filter, 4);
                values[cr.position() - baseOffset - startIndex] = toValue(c);
            }
            // After the full pass the scan is put back just after lastPosition, or rewound if
            // nothing was yielded, so an ongoing iteration continues where it was.
            if (lastPosition > -1) {
                scan.seek(baseOffset + lastPosition + 1);
            } else scan.rewind();
        }
        return new SliceCursor(values, true, -startIndex,
            getJumpCount(), 8, EmptyValue.INSTANCE, -1, false);
    }

    @Override
    public PlaybackCursor withIndex(int index) {
        Cell cell;
        if (initialized) {
            // Uses the same bounds as getItem, but with this cursor's read mode and, for a single
            // match, the cached cell.
            if (index < startIndex) cell = null;
            else if (index > endIndex) cell = null;
            else if (startIndex == endIndex) {
                cell = currentCell;
            } else cell = store.lookup(
                    baseOffset + index, filter, this.readMode);
        } else cell = store.lookup(
                baseOffset + index, filter, this.readMode);
        return new SingleLeafCursor(toValue(cell), 8);
    }

    @Override
    public PlaybackCursor withFilter(EvalContext ctx) {
        // The copy gets the base state, lastPosition and bounds, plus its own scan over the span,
        // so advancing it does not move this cursor. An uninitialized copy initializes itself
        // later.
        SpanCursor sc = new SpanCursor(
                context, classInfo, filter.column, baseOffset, limitOffset);
        sc.copyFrom(this);
        sc.lastPosition = lastPosition;
        if (initialized) {
            sc.startIndex = startIndex;
            sc.endIndex = endIndex;
            if (endIndex > -1) sc.scan = store.scan(
                    baseOffset + startIndex, baseOffset + endIndex, false);
        }
        return sc;
    }

    public final void ensureInitialized() {
        // The flag is set before scanning, so the getters that call this method do not scan again.
        initialized = true;
        ScanIterator sc;
        sc = store.scan(baseOffset, this.limitOffset, false);
        while (sc.hasNext()) {
            StoredRow cr = sc.next();
            if (cr.size() < 1) continue;
            int i = cr.indexOfCell(filter.column);
            if (i < 0) continue;
            if (cr.flagsAt(i) == 0) continue;
            // startIndex holds the absolute position here. If the first scan has more rows, a
            // second scan opened with true from the next offset sets endIndex to its first match
            // and returns.
            startIndex = cr.position();
            if (sc.hasNext()) {
                ScanIterator rest = store.scan(
                        startIndex + 1, this.limitOffset, true);
                while (rest.hasNext()) {
                    StoredRow cr2 = rest.next();
                    if (cr2.size() < 1) continue;
                    int j = cr2.indexOfCell(filter.column);
                    if (j >= 0 && cr2.flagsAt(j) != 0) {
                        endIndex = cr2.position();
                        // When the span covers the whole range, the first scan is rewound and
                        // reused. Otherwise a scan over the span is built and, if something was
                        // already yielded, moved just past lastPosition. Either way, an existing
                        // scan is kept.
                        if (startIndex == baseOffset && endIndex == limitOffset) {
                            if (scan == null) {
                                scan = sc;
                                sc.rewind();
                            }
                        } else {
                            if (scan == null) {
                                scan = store.scan(
                                        startIndex, endIndex, false);
                                if (lastPosition > -1) {
                                    scan.seek(baseOffset + lastPosition + 1);
                                }
                            }
                        }
                        // Both bounds become relative to baseOffset before returning.
                        startIndex -= baseOffset;
                        endIndex  -= baseOffset;
                        return;
                    }
                }
            }
            // Only one match: the span collapses to a single index.
            startIndex -= baseOffset;
            endIndex = startIndex;
            if (currentCell == null) {
                // The cached cell is read with mode 7, and only when no current cell exists.
                currentCell = cr.cellAt(i, filter, 7);
            }
            // A null scan sends isValid down its single-match path. If no row matches at all, the
            // loop ends with both bounds still -1.
            scan = null;
            break;
        }
    }

    /** The value of the current cell, computed once per cell. */
    @Override
    public Value getRoot() {
        return currentValue != null ? currentValue : (currentValue = computeValue());
    }

    /** Kind 8: the cells of a sheet. */
    @Override
    public int getDepth() {
        return 8;
    }
}
