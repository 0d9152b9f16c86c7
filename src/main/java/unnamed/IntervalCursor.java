/*
 * Tests positions in a window [0, baseIndex) against half-open intervals whose starts and ends are
 * held in two parallel arrays, offset by shift. recomputeIndices clips the arrays to the window
 * and sets lowIndex, highIndex, count and the clamped startPos and endPos, which every other
 * method reads. Stepping through the set positions needs reset() first, then repeated isValid().
 * isSet moves the same cursor state (index, currentStart, currentEnd, current) forward or back
 * with binary searches, and getItem looks up a position without moving it. reversed chooses
 * whether the row or the column coordinate is the position, and onAttach shifts the window when
 * that coordinate changes.
 */
package unnamed;

import java.util.Arrays;

/**
 * Cursor over positions stored as intervals: {@link #boundaries} holds the
 * interval starts and {@link #ends} the matching interval ends.
 */
public class IntervalCursor extends AbstractCursor {
    public Value lowValue, highValue;
    public int dimension;
    /**
     * Interval starts in stored coordinates: a stored value s is local position s - shift. The
     * starts must be in ascending order for the Arrays.binarySearch calls.
     */
    public int[] boundaries;
    /**
     * Exclusive interval ends, parallel to boundaries: a position n is inside interval k when
     * boundaries[k] - shift <= n < ends[k] - shift.
     */
    public int[] ends;
    public boolean reversed;
    /**
     * Window length: local positions run from 0 to baseIndex - 1. current is parked at this value
     * when isValid runs out.
     */
    public int baseIndex;
    public boolean hasBounds;
    public int offset;
    /**
     * Added to a local position to get a stored one; onAttach changes it so that shift + offset
     * stays the same.
     */
    public int shift;
    /**
     * First and last array indexes whose intervals overlap the window; if highIndex is below
     * lowIndex, no interval overlaps it.
     */
    public int lowIndex;
    public int highIndex;
    public int count;
    /**
     * Start of the first interval clamped up to 0 and end of the last one clamped down to
     * baseIndex; used instead of the raw array values at the window edges.
     */
    public int startPos;
    public int endPos;
    /**
     * index is the array index of the current interval and currentStart/currentEnd are its local
     * bounds; current is the last position reached (-1 after isSet fails, baseIndex after isValid
     * runs out).
     */
    public int index;
    public int current;
    public int currentStart;
    public int currentEnd;

    @Override
    public int getDepth() {
        return this.dimension;
    }

    @Override
    public int getIndex() {
        return this.reversed ? 1 : this.baseIndex;
    }

    @Override
    public int getSize() {
        return this.baseIndex;
    }

    @Override
    public int getJumpCount() {
        return this.reversed ? this.baseIndex : 1;
    }

    /**
     * Copies every field but shares the boundaries and ends arrays, so the copy starts at the same
     * cursor position and then moves on its own.
     */
    public IntervalCursor(IntervalCursor cursor) {
        this.lowValue = cursor.lowValue;
        this.highValue = cursor.highValue;
        this.dimension = cursor.dimension;
        this.boundaries = cursor.boundaries;
        this.ends = cursor.ends;
        this.reversed = cursor.reversed;
        this.baseIndex = cursor.baseIndex;
        this.hasBounds = cursor.hasBounds;
        this.offset = cursor.offset;
        this.shift = cursor.shift;
        this.lowIndex = cursor.lowIndex;
        this.highIndex = cursor.highIndex;
        this.count = cursor.count;
        this.startPos = cursor.startPos;
        this.endPos = cursor.endPos;
        this.index = cursor.index;
        this.current = cursor.current;
        this.currentStart = cursor.currentStart;
        this.currentEnd = cursor.currentEnd;
    }

    /**
     * Keeps the given arrays without copying them and computes the window fields at once; call
     * reset before iterating with isValid.
     */
    public IntervalCursor(Value low, Value high, int dim, int[] nums, int[] indices, int shift, int base, boolean reversed, int currentPage, boolean hasRegions) {
        this.lowValue = low;
        this.highValue = high;
        this.dimension = dim;
        this.boundaries = nums;
        this.ends = indices;
        this.shift = shift;
        this.offset = currentPage;
        this.hasBounds = hasRegions;
        this.baseIndex = base;
        this.reversed = reversed;
        recomputeIndices();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onAttach(EvalContext context) {
        // Only a bounded cursor follows the context. The row (when reversed) or the column becomes
        // the new offset, and shift absorbs the difference: offset 5, shift 3 and column 8 give
        // shift 0 and offset 8.
        if (this.hasBounds) {
            if (this.reversed) {
                if (context.row != this.offset) {
                    this.shift += this.offset - context.row;
                    this.offset = context.row;
                    recomputeIndices();
                }
            } else if (context.column != this.offset) {
                this.shift += this.offset - context.column;
                this.offset = context.column;
                recomputeIndices();
            }
        }
    }

    @Override
    public boolean isInRange(int x, int y) {
        // Uses the same axis choice as getItem, but this moves the cursor because isSet does.
        int xpos = this.reversed ? x : y;
        return isSet(xpos);
    }

    /**
     * Moves to the first set position at or after {@code n}; returns
     * {@code false} if there is none.
     */
    @Override
    public boolean isSet(int n) {
        if (this.count < 1) {
            return false;
        }
        // A repeated query for the position the cursor is already on needs no search.
        if (n == this.current) {
            return true;
        }
        // The cursor is still inside the window, so the target is compared with the current
        // interval to pick a backward search, staying, stepping to the next interval or a forward
        // search.
        if (this.index <= this.highIndex) {
            if (n < this.currentEnd) {
                if (n < this.currentStart) {
                    // search the intervals before the current one
                    this.index = Arrays.binarySearch(this.boundaries, this.lowIndex, this.index, n + this.shift);
                    if (this.index < 0) {
                        // A result of -1 means the target comes before every start, so the cursor
                        // snaps to the first interval and n to startPos.
                        if (this.index == -1) {
                            this.index = 0;
                            n = this.startPos;
                            this.currentStart = n;
                            this.currentEnd = this.ends[0] - this.shift;
                        } else {
                            // Insertion point minus one is the last interval starting before the
                            // target. If the target is at or past that interval's end, it is in a
                            // gap, and n moves to the next interval's start.
                            this.index = (-this.index) - 2;
                            this.currentEnd = this.ends[this.index] - this.shift;
                            if (this.currentEnd > n) {
                                this.currentStart = this.boundaries[this.index] - this.shift;
                            } else {
                                this.index++;
                                n = this.boundaries[this.index] - this.shift;
                                this.currentStart = n;
                                this.currentEnd = this.ends[this.index] - this.shift;
                            }
                        }
                    } else {
                        this.currentStart = this.boundaries[this.index] - this.shift;
                        this.currentEnd = this.ends[this.index] - this.shift;
                    }
                }
                // current can be larger than the requested n when n fell in a gap.
                this.current = n;
                return true;
            }
            this.index++;
            // Landing exactly on the end is the step-by-one case, so the next interval is taken
            // without a search; the last interval in the window uses endPos as its end.
            if (n == this.currentEnd) {
                if (this.index < this.highIndex) {
                    this.currentEnd = this.ends[this.index] - this.shift;
                } else if (this.index <= this.highIndex) {
                    this.currentEnd = this.endPos;
                } else {
                    this.current = -1;
                    return false;
                }
                this.currentStart = this.boundaries[this.index] - this.shift;
                this.current = this.currentStart;
                return true;
            }
            if (this.index > this.highIndex) {
                this.current = -1;
                return false;
            }
            int i = this.index;
            // Searches forward from the new index for n + shift, with the upper bound given by
            // MathStringHelpers.computeDiffSum.
            this.index = Arrays.binarySearch(this.boundaries, this.index, MathStringHelpers.computeDiffSum(this.highIndex, i, 1, i), n + this.shift);
            if (this.index < 0) {
                this.index = (-this.index) - 2;
                this.currentEnd = this.ends[this.index] - this.shift;
                if (this.currentEnd > n) {
                    this.currentStart = this.boundaries[this.index] - this.shift;
                } else {
                    // Target in a gap: with local intervals [0,2) and [7,12), asking for 4
                    // resolves to the first interval. Its end 2 is not above 4, so the cursor
                    // moves to the second interval and current becomes 7.
                    this.index++;
                    if (this.index < this.highIndex) {
                        this.currentEnd = this.ends[this.index] - this.shift;
                    } else if (this.index <= this.highIndex) {
                        this.currentEnd = this.endPos;
                    } else {
                        this.current = -1;
                        return false;
                    }
                    n = this.boundaries[this.index] - this.shift;
                    this.currentStart = n;
                }
            } else {
                this.currentEnd = this.index < this.highIndex ? this.ends[this.index] - this.shift : this.endPos;
                this.currentStart = this.boundaries[this.index] - this.shift;
            }
            this.current = n;
            return true;
        }
        // past the last interval: search all of them again
        this.index = Arrays.binarySearch(this.boundaries, this.lowIndex, this.count + this.lowIndex, n + this.shift);
        // Resolved as in the backward case: before every start snaps to the first interval, a gap
        // moves to the next start, and past the window's last interval the method fails with
        // current -1.
        if (this.index < 0) {
            if (this.index == -1) {
                this.index = 0;
                n = this.startPos;
                this.currentStart = n;
                this.currentEnd = this.ends[0] - this.shift;
            } else {
                this.index = (-this.index) - 2;
                this.currentEnd = this.ends[this.index] - this.shift;
                if (this.currentEnd <= n) {
                    this.index++;
                    if (this.index < this.highIndex) {
                        this.currentEnd = this.ends[this.index] - this.shift;
                    } else if (this.index <= this.highIndex) {
                        this.currentEnd = this.endPos;
                    } else {
                        this.current = -1;
                        return false;
                    }
                    n = this.boundaries[this.index] - this.shift;
                    this.currentStart = n;
                } else {
                    this.currentStart = this.boundaries[this.index] - this.shift;
                }
            }
        } else {
            this.currentEnd = this.index < this.highIndex ? this.ends[this.index] - this.shift : this.endPos;
            this.currentStart = this.boundaries[this.index] - this.shift;
        }
        this.current = n;
        return true;
    }

    @Override
    public int getWidth() {
        return this.current;
    }

    @Override
    public Value getLeftNode() {
        // highValue only when the window is one position wide and some interval reaches it;
        // otherwise lowValue.
        return this.baseIndex == 1 && this.count > 0 ? this.highValue : this.lowValue;
    }

    @Override
    public Value getTail() {
        return this.baseIndex == 1 && this.count > 0 ? this.highValue : this.lowValue;
    }

    @Override
    public int getEndIndex() {
        // These edge getters return -1 when no interval overlaps the window; otherwise reversed
        // decides whether startPos/endPos or 0 is reported.
        return this.count > 0 ? this.reversed ? this.startPos : 0 : -1;
    }

    @Override
    public int getVersion() {
        return this.count > 0 ? this.endPos : -1;
    }

    @Override
    public int getMaxSize() {
        return this.reversed ? this.current : 0;
    }

    @Override
    public int getGroupCount() {
        return this.count > 0 ? this.reversed ? this.endPos : 0 : -1;
    }

    @Override
    public int getFlags() {
        return this.count > 0 ? this.reversed ? 0 : this.startPos : -1;
    }

    @Override
    public int getPosition() {
        return this.count > 0 ? this.reversed ? 0 : this.endPos : -1;
    }

    @Override
    public Value getRoot() {
        return this.highValue;
    }

    @Override
    public Value getItem(int x, int y) {
        // A pure lookup: the cursor fields are not changed.
        if (this.count < 1) {
            return this.lowValue;
        }
        // Maps the chosen coordinate into stored space so it can be compared with the arrays
        // directly.
        int mapped = (this.reversed ? x : y) + this.shift;
        int idx = Arrays.binarySearch(this.boundaries, this.lowIndex, this.count + this.lowIndex, mapped);
        if (idx < 0) {
            // An exact hit on a start is inside. Otherwise the interval at insertion point minus
            // one holds the position only if its end is above mapped: with starts {2,10,20}, ends
            // {5,15,25} and mapped 11, interval 1 ends at 15, so the result is highValue.
            if (idx == -1 || this.ends[(-idx) - 2] <= mapped) {
                return this.lowValue;
            }
        }
        return this.highValue;
    }

    @Override
    public PlaybackCursor withIndex(int record) {
        // When reversed, the record fixes the x coordinate and yields a single-value cursor;
        // subset does the same with the y coordinate when not reversed.
        if (this.reversed) {
            return new SingleLeafCursor(getItem(record, 0));
        }
        return this;
    }

    @Override
    public PlaybackCursor subset(int entry) {
        if (this.reversed) {
            return this;
        }
        return new SingleLeafCursor(getItem(0, entry));
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        // Ignores the context and returns an independent copy at the same position.
        return new IntervalCursor(this);
    }

    @Override
    public int getYPosition() {
        return this.count > 0 ? this.startPos : -1;
    }

    @Override
    public int getPadding() {
        return this.reversed ? 0 : this.current;
    }

    @Override
    public boolean isValid() {
        // Steps one position and jumps over gaps to the next interval's start. With local
        // intervals [0,2) and [7,12), after reset it yields 0, 1, 7, 8, 9, 10, 11 and then false.
        this.current++;
        if (this.current < this.currentEnd) {
            return true;
        }
        this.index++;
        if (this.index < this.highIndex) {
            this.currentEnd = this.ends[this.index] - this.shift;
        } else if (this.index == this.highIndex) {
            this.currentEnd = this.endPos;
        } else {
            // Exhausted: current is parked one past the window.
            this.current = this.baseIndex;
            return false;
        }
        this.currentStart = this.boundaries[this.index] - this.shift;
        this.current = this.currentStart;
        return true;
    }

    @Override
    public boolean isSingleIndex() {
        return this.reversed;
    }

    @Override
    public boolean isEmpty() {
        return this.baseIndex == 1;
    }

    @Override
    public boolean isExpanded() {
        return !this.reversed;
    }

    public boolean isBoundedReversed() {
        return this.hasBounds && this.reversed;
    }

    public boolean isBoundedForward() {
        return this.hasBounds && !this.reversed;
    }

    @Override
    public void reset() {
        this.index = this.lowIndex;
        if (this.count < 1) {
            // With no intervals, current is parked as in an exhausted cursor, so the next isValid
            // walks past every index and returns false.
            this.current = this.baseIndex;
            return;
        }
        this.currentStart = this.startPos;
        this.currentEnd = this.index < this.highIndex ? this.ends[this.index] - this.shift : this.endPos;
        // One before startPos, so the first isValid lands on startPos.
        this.current = this.startPos - 1;
    }

    public final void recomputeIndices() {
        // lowIndex is the first interval whose end is past local position 0 (stored shift). An
        // exact hit starts at shift, and -1 means every interval starts after it. Otherwise the
        // interval starting before shift is kept only if it reaches past shift.
        this.lowIndex = Arrays.binarySearch(this.boundaries, 0, 0 + this.boundaries.length, this.shift);
        if (this.lowIndex < 0) {
            if (this.lowIndex == -1) {
                this.lowIndex = 0;
            } else {
                this.lowIndex = (-this.lowIndex) - 2;
                if (this.ends[this.lowIndex] <= this.shift) {
                    this.lowIndex++;
                }
            }
        }
        // highIndex is the last interval starting before baseIndex + shift; an exact hit starts at
        // the window end and is excluded, hence the minus one.
        this.highIndex = Arrays.binarySearch(this.boundaries, this.lowIndex, this.boundaries.length, this.baseIndex + this.shift);
        this.highIndex = this.highIndex < 0 ? (-this.highIndex) - 2 : this.highIndex - 1;
        // Starts {2,10,20}, ends {5,15,25}, shift 3 and baseIndex 15 give lowIndex 0, highIndex 1,
        // count 2, startPos max(-1,0)=0 and endPos min(15,12)=12: local intervals [0,2) and
        // [7,12).
        if (this.lowIndex <= this.highIndex) {
            this.count = (this.highIndex - this.lowIndex) + 1;
            this.startPos = Math.max(this.boundaries[this.lowIndex] - this.shift, 0);
            this.endPos = Math.min(this.baseIndex, this.ends[this.highIndex] - this.shift);
            return;
        }
        // With count 0, isSet returns false and the edge getters return -1.
        this.count = 0;
    }
}
