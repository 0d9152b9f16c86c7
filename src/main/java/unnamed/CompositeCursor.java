/*
 * Joins the cursors from the leaves of a tree of binary expressions (type 16 nodes) into one
 * cursor addressed by a flat position. cumulativeCounts holds running totals of child sizes. A
 * flat position is mapped to a child and a local offset, which is then split into quotient and
 * remainder by the child's getIndex. currentIndex tracks the child being iterated through reset,
 * isSet and isValid. minPos and maxPos are bounds computed lazily by updateBounds, where -2 means
 * not computed yet and -1 means no bound.
 */
package unnamed;

import java.util.ArrayList;

public class CompositeCursor extends AbstractCursor {

    public PlaybackCursor[] children;
    /**
     * Entry i is the sum of the sizes of children 0 through i. For example, sizes 3, 2 and 4 give
     * 3, 5 and 9, so the last entry is the total count.
     */
    public int[] cumulativeCounts;

    public int maxPos = -2;
    public int minPos = -2;
    /**
     * Index of the child currently iterated, or -1 when there is none.
     */
    public int currentIndex = -1;

    public CompositeCursor(BinaryExpr expr, EvalContext context, boolean flag) {
        ArrayList list = new ArrayList();
        collectSegments(expr.left, context, list, flag);
        collectSegments(expr.right, context, list, flag);
        // Setting both bounds to -1 marks them as computed. This way getEndIndex and getGroupCount
        // never run updateBounds over the null children array.
        if (list.size() <= 0) {
            this.children = null;
            this.cumulativeCounts = null;
            this.minPos = -1;
            this.maxPos = -1;
            return;
        }
        int size = list.size();
        this.children = new PlaybackCursor[size];
        this.cumulativeCounts = new int[size];
        int i = 0;
        // Each child's size is added to the running total i, and the total after it is stored in
        // cumulativeCounts.
        for (int i2 = 0; i2 < this.children.length; i2++) {
            this.children[i2] = (PlaybackCursor) list.get(i2);
            i += this.children[i2].getSize();
            this.cumulativeCounts[i2] = i;
        }
    }

    public final void collectSegments(Value value, EvalContext context, ArrayList arrayList, boolean flag) {
        if (value != null) {
            // type 16 is a binary node: its operands are flattened into the list
            if (value.getType() == 16) {
                BinaryExpr expr = (BinaryExpr) value;
                collectSegments(expr.left, context, arrayList, flag);
                collectSegments(expr.right, context, arrayList, flag);
            } else {
                // Cursors of size zero are dropped, so every stored child covers at least one
                // position.
                PlaybackCursor cursor = value.createCursor(context, flag);
                if (cursor.getSize() > 0) {
                    arrayList.add(cursor);
                    arrayList.size();
                }
            }
        }
    }

    @Override
    public boolean isActive() {
        // True once maxPos has left its -2 sentinel: after the empty case in the constructor,
        // after updateBounds, or when copied from such a cursor.
        return this.maxPos > -2;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public Value getItem(int position, int depth) {
        if (this.cumulativeCounts == null) {
            return null;
        }
        // A single child with a single position answers from its item at (0, 0), whatever position
        // was asked.
        if (this.cumulativeCounts.length == 1 && this.cumulativeCounts[0] == 1) {
            return this.children[0].getItem(0, 0);
        }
        // Example: with counts 3, 5, 9 and position 6, the first child with 6 below its count is
        // index 2. The local offset is 6 - 5 = 1, and a child getIndex of 2 gives getItem(0, 1).
        // Positions at or beyond the total return null.
        for (int i = 0; i < this.cumulativeCounts.length; i++) {
            if (position < this.cumulativeCounts[i]) {
                if (i > 0) {
                    position -= this.cumulativeCounts[i - 1];
                }
                return this.children[i].getItem(position / this.children[i].getIndex(), position % this.children[i].getIndex());
            }
        }
        return null;
    }

    @Override
    public boolean isSet(int position) {
        for (int i = 0; i < this.cumulativeCounts.length; i++) {
            if (position < this.cumulativeCounts[i]) {
                if (i > 0) {
                    position -= this.cumulativeCounts[i - 1];
                }
                // Besides answering, this makes the matched child current and resets it, so a
                // following isValid or getRoot works on that child.
                this.currentIndex = i;
                this.children[i].reset();
                return this.children[i].isInRange(position / this.children[i].getIndex(), position % this.children[i].getIndex());
            }
        }
        return false;
    }


    @Override
    public boolean isEnabled() {
        for (int i = 0; i < this.children.length; i++) {
            if (!this.children[i].isEnabled()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getDepth() {
        return 4;
    }

    @Override
    public int getEndIndex() {
        // Bounds are computed on first use.
        if (this.minPos < -1) {
            updateBounds();
        }
        return this.minPos;
    }

    @Override
    public PlaybackCursor withIndex(int index) {
        // The item at the flat position, read with depth 0, becomes the content of a single-leaf
        // cursor.
        return new SingleLeafCursor(getItem(index, 0));
    }

    @Override
    public void setEnabled(boolean enabled) {
        for (int i = 0; i < this.children.length; i++) {
            this.children[i].setEnabled(enabled);
        }
    }

    @Override
    public int getJumpCount() {
        // Total number of flat positions, or 0 when there are no children.
        return this.cumulativeCounts == null ? 0 : this.cumulativeCounts[this.cumulativeCounts.length - 1];
    }

    @Override
    public PlaybackCursor subset(int index) {
        return this;
    }

    @Override
    public int getSize() {
        return getJumpCount();
    }

    @Override
    public void reset() {
        if (this.children == null) {
            return;
        }
        // Iteration restarts at the first child.
        this.currentIndex = 0;
        this.children[0].reset();
    }

    @Override
    public Value getRoot() {
        int i = this.currentIndex;
        if (i < 0) {
            return null;
        }
        return this.children[i].getRoot();
    }

    /**
     * Finds the first child whose getEndIndex is above -1 and turns it into a flat position. For
     * example, end 1, getIndex 2, padding 0 and a preceding count of 3 give minPos 5. maxPos comes
     * from the last later child with a getGroupCount above -1, scaled by its getIndex and offset
     * by its getPosition and preceding count. If no later child qualifies, maxPos comes from the
     * same child. With no child having an end index, both bounds become -1.
     */
    public final void updateBounds() {
        for (int i = 0; i < this.children.length; i++) {
            PlaybackCursor child = this.children[i];
            this.minPos = child.getEndIndex();
            if (this.minPos > -1) {
                // The child is positioned at its end index before its getIndex and getPadding are
                // read; the boolean result is ignored.
                child.isInRange(this.minPos, 0);
                this.minPos = (child.getIndex() * this.minPos) + child.getPadding();
                if (i > 0) {
                    this.minPos += this.cumulativeCounts[i - 1];
                }
                if (i < this.children.length - 1) {
                    // Scanning runs backwards from the last child, so the furthest child with a
                    // group count decides maxPos.
                    for (int length2 = this.children.length - 1; length2 > i; length2--) {
                        PlaybackCursor tail = this.children[length2];
                        this.maxPos = tail.getGroupCount();
                        if (this.maxPos > -1) {
                            this.maxPos *= tail.getIndex();
                            this.maxPos = tail.getPosition() + this.cumulativeCounts[length2 - 1] + this.maxPos;
                            return;
                        }
                    }
                }
                int i2 = this.minPos;
                this.maxPos = (child.getPosition() + i2) - child.getPadding();
                return;
            }
        }
        // Reached only when no child reports an end index.
        this.minPos = -1;
        this.maxPos = -1;
    }

    @Override
    public boolean isValid() {
        // When the current child is exhausted, the following children are reset and tried in order
        // until one is valid. Running past the last child sets currentIndex to -1, so later calls
        // return false at once.
        int i = this.currentIndex;
        if (i < 0) {
            return false;
        }
        if (this.children[i].isValid()) {
            return true;
        }
        int i2 = this.currentIndex + 1;
        this.currentIndex = i2;
        if (i2 >= this.children.length) {
            this.currentIndex = -1;
            return false;
        }
        this.children[i2].reset();
        if (this.children[this.currentIndex].isValid()) {
            return true;
        }
        do {
            int i3 = this.currentIndex + 1;
            this.currentIndex = i3;
            if (i3 >= this.children.length) {
                this.currentIndex = -1;
                return false;
            }
            this.children[i3].reset();
        } while (!this.children[this.currentIndex].isValid());
        return true;
    }

    /**
     * Copies another composite, giving each child its own withFilter(context) copy. The
     * cumulativeCounts array reference is shared, and the bounds and current index are taken over
     * unchanged.
     */
    public CompositeCursor(CompositeCursor other, EvalContext context) {
        this.children = new PlaybackCursor[other.children.length];
        int i = 0;
        while (true) {
            PlaybackCursor[] playbackCursors = this.children;
            if (i < playbackCursors.length) {
                playbackCursors[i] = other.children[i].withFilter(context);
                i++;
            } else {
                this.cumulativeCounts = other.cumulativeCounts;
                this.maxPos = other.maxPos;
                this.minPos = other.minPos;
                this.currentIndex = other.currentIndex;
                return;
            }
        }
    }

    @Override
    public int getPosition() {
        return 0;
    }

    public boolean isComposite() {
        return true;
    }

    @Override
    public boolean isInRange(int index, int displacement) {
        // A positive displacement moves the check one flat position further.
        return isSet(displacement > 0 ? index + 1 : index);
    }

    @Override
    public int getGroupCount() {
        if (this.maxPos < -1) {
            updateBounds();
        }
        return this.maxPos;
    }

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        return new CompositeCursor(this, context);
    }

    @Override
    public boolean isExpanded() {
        // Both this and isEmpty hold when fewer than two flat positions exist.
        return getJumpCount() < 2;
    }

    @Override
    public boolean isEmpty() {
        return getJumpCount() < 2;
    }

    @Override
    public int getWidth() {
        return getMaxSize();
    }

    @Override
    public int getPadding() {
        return 0;
    }

    @Override
    public int getMaxSize() {
        if (this.currentIndex < 0) {
            return -1;
        }
        int maxSize = this.children[this.currentIndex].getMaxSize();
        // The current child's getMaxSize is mapped into flat coordinates as getIndex times the max
        // plus padding, then offset by the counts of the preceding children.
        int index = (this.children[this.currentIndex].getIndex() * maxSize) + this.children[this.currentIndex].getPadding();
        if (this.currentIndex > 0) {
            index += this.cumulativeCounts[this.currentIndex - 1];
        }
        return index;
    }
}
