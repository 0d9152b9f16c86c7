/*
 * Abstract index of values with search, boundary and span operations. removeRange, fillRange and
 * spanBetween resolve a value pair into an index pair in the same way. A negative first value
 * starts at boundaryIndex(-1, false), and a negative second value ends at boundaryIndex(-1, true).
 * A missed start is decoded to its insertion point, a missed end goes through boundaryIndex(...,
 * true), and an end before the start rejects the pair. The index pair then goes to countRange, the
 * caller's array, or makeSpan.
 */
package unnamed;

/**
 * Searches that miss return -(insertionPoint) - 1.
 */
public abstract class SpanIndex {

    public abstract int size();

    public abstract int indexOfRangeFrom(int value, int originOffset, int limitIndex);

    public abstract int boundaryIndex(int value, boolean boundary);

    public abstract int valueAt(int index);

    public abstract int firstIndexOf(int element);

    public abstract int indexOfRange(int value, int hint);

    public abstract int upperIndex(int elementStart, int offset);

    public abstract CellIterator lastSpan();

    public abstract int countBefore(int index);

    /**
     * Does nothing here; subclasses can override it.
     */
    public void setObserver(final TextPool observer) {
    }

    public abstract int lowerIndex(int target);

    public abstract boolean containsRange(int from, int tail);

    public abstract void insertAt(int offset, int count);

    public abstract void setRange(int from, int tail);

    public abstract void removeAt(int index);

    public int removeRange(int from, int tail) {
        int start;
        // With both values negative, -1 goes to removeAt and the size read before that call is
        // returned.
        if (from < 0) {
            if (tail < 0) {
                int count = size();
                removeAt(-1);
                return count;
            }
            // A negative start bound means nothing matches, so 0 is returned.
            start = boundaryIndex(-1, false);
            if (start < 0) return 0;
        } else {
            start = lowerIndex(from);
        }
        int end;
        // A missed start is decoded here, so -3 becomes insertion point 2. The pair is rejected
        // when end falls before start.
        if (tail < 0) {
            end = boundaryIndex(-1, true);
            if (start < 0) {
                if (end < 0) return 0;
                start = -start - 1;
            }
            if (end < start) return 0;
        } else if (from == tail) {
            if (start < 0) return 0;
            end = start;
        } else if (start < 0) {
            start = -start - 1;
            end = indexOfRangeFrom(tail, start, -1);
            if (end < 0) {
                end = boundaryIndex(-end - 1, true);
                if (end < start) return 0;
            }
        } else if (from < 0) {
            end = lowerIndex(tail);
            if (end < 0) {
                end = boundaryIndex(-end - 1, true);
                if (end < start) return 0;
            }
        } else {
            // On an exact start hit, the tail is searched from the next boundary after start. With
            // no next boundary the span is start alone.
            int next = boundaryIndex(start, false);
            if (next >= 0) {
                end = indexOfRangeFrom(tail, next, -1);
                if (end < 0) {
                    end = boundaryIndex(-end - 1, true);
                }
            } else {
                end = start;
            }
        }
        // The result is countRange over the resolved index pair.
        return countRange(start, end);
    }

    // range holds search hints on entry and the found bounds on success.
    public boolean fillRange(final int from, final int tail, int[] range) {
        int start;
        if (from < 0) {
            start = boundaryIndex(-1, false);
            if (start < 0) return false;
        } else {
            // A start value past a non-negative tail returns false and leaves range untouched.
            if (from > tail && tail > -1) return false;
            // A non-negative range[0] is used as a search hint; otherwise a plain lookup runs.
            if (range[0] > -1) {
                start = indexOfRange(from, range[0]);
            } else {
                start = lowerIndex(from);
            }
        }
        int end;
        if (tail < 0) {
            end = boundaryIndex(-1, true);
            if (end < 0) return false;
            if (start < 0) start = -start - 1;
            if (end < start) return false;
        } else if (from != tail) {
            if (start < 0) {
                start = -start - 1;
                // range[1] serves as a hint only when it lies beyond the start; otherwise the tail
                // is searched from start.
                if (range[1] > start) {
                    end = indexOfRange(tail, range[1]);
                } else {
                    end = indexOfRangeFrom(tail, start, -1);
                }
                if (end < 0) {
                    end = boundaryIndex(-end - 1, true);
                    if (end < start) return false;
                }
            } else if (from < 0) {
                if (range[1] > start) {
                    end = indexOfRange(tail, range[1]);
                } else {
                    end = lowerIndex(tail);
                }
                if (end < 0) {
                    end = boundaryIndex(-end - 1, true);
                    if (end < start) return false;
                }
            } else if (range[1] > start) {
                end = indexOfRange(tail, range[1]);
                if (end < 0) {
                    end = boundaryIndex(-end - 1, true);
                }
            } else {
                int next = boundaryIndex(start, false);
                if (next < 0) {
                    end = start;
                } else {
                    end = indexOfRangeFrom(tail, next, -1);
                    if (end < 0) {
                        end = boundaryIndex(-end - 1, true);
                    }
                }
            }
        } else {
            if (start < 0) return false;
            end = start;
        }
        // range is overwritten only on success, so a false result keeps the caller's hints.
        range[0] = start;
        range[1] = end;
        return true;
    }

    public abstract int countRange(final int from, final int tail);

    public CellIterator makeSpan(int from, int start, int to, int end, boolean z) {
        // The value bounds are ignored here and only the indexes reach spanAt; subclasses can use
        // both.
        return spanAt(start, end, z);
    }

    public abstract CellIterator spanAt(int start, int end, boolean z);

    public CellIterator spanBetween(int from, int to, boolean z) {
        int start;
        if (from < 0) {
            // Both values negative asks spanAt for (-1, -1).
            if (to < 0) {
                return spanAt(-1, -1, z);
            }
            start = boundaryIndex(-1, false);
            if (start < 0) return null;
        } else {
            // Resolution matches removeRange, but failures give null instead of 0; a start past a
            // non-negative end returns null.
            if (from > to && to > -1) return null;
            start = lowerIndex(from);
        }
        int end;
        if (to < 0) {
            end = boundaryIndex(-1, true);
            if (start < 0) {
                if (end < 0) return null;
                start = -start - 1;
            }
            if (end < start) return null;
        } else if (from == to) {
            if (start < 0) return null;
            end = start;
        } else if (start < 0) {
            start = -start - 1;
            end = indexOfRangeFrom(to, start, -1);
            if (end < 0) {
                end = boundaryIndex(-end - 1, true);
                if (end < start) return null;
            }
        } else if (from < 0) {
            end = lowerIndex(to);
            if (end < 0) {
                end = boundaryIndex(-end - 1, true);
                if (end < start) return null;
            }
        } else {
            int next = boundaryIndex(start, false);
            if (next >= 0) {
                end = indexOfRangeFrom(to, next, -1);
                if (end < 0) {
                    end = boundaryIndex(-end - 1, true);
                }
            } else {
                end = start;
            }
        }
        // Both the original values and the resolved indexes go to makeSpan.
        return makeSpan(from, start, to, end, z);
    }
}
