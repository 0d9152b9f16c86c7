/*
 * Presents one line of a source cursor, fixed at fixedY, as a single-index cursor: items come from
 * the source at (x, fixedY), and iteration moves along x up to lastIndex. isValid drives the
 * source, taking its getMaxSize as the found x and its getPadding as the found y, and stops on the
 * first x whose y equals fixedY. getMaxSize and getWidth report currentX, size queries report
 * lastIndex + 1, and most other queries pass straight to the source.
 */
package unnamed;

public class RangeCursor extends BaseCursor {

    public int fixedY;
    public int currentX;
    public int lastIndex;

    public RangeCursor(PlaybackCursor source, EvalContext c, int columnOrRow) {
        super(source, c);
        this.fixedY = columnOrRow;
        // Read once from the source's jump count; later changes to the source aren't seen.
        this.lastIndex = this.source.getJumpCount() - 1;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getMaxSize() {
        return currentX;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public boolean isInRange(int x, int y) {
        // y is ignored, since the line is always fixedY.
        return isSet(x);
    }

    @Override
    public int getYPosition() {
        return source.getEndIndex();
    }

    @Override
    public Value getItem(int x, int y) {
        return source.getItem(x, fixedY);
    }

    @Override
    public boolean isSet(int gx) {
        // Otherwise re-seeks from gx - 1; isValid may leave currentX past gx.
        if (gx == currentX) {
            return true;
        }
        currentX = gx - 1;
        return isValid();
    }

    @Override
    public int getDepth() {
        return source.getDepth();
    }

    @Override
    public int getEndIndex() {
        return source.getEndIndex();
    }

    @Override
    public PlaybackCursor withIndex(int column) {
        // Returns a single leaf for the source item at that column on the fixed line, not a
        // positioned view of this cursor.
        return new SingleLeafCursor(source.getItem(column, fixedY), source.getDepth());
    }

    @Override
    public int getGroupCount() {
        return source.getGroupCount();
    }

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public int getJumpCount() {
        return lastIndex + 1;
    }

    @Override
    public PlaybackCursor subset(int location) {
        return this;
    }

    @Override
    public PlaybackCursor withFilter(EvalContext c) {
        return new RangeCursor(source.withFilter(c), c, fixedY);
    }

    @Override
    public int getSize() {
        return lastIndex + 1;
    }

    @Override
    public int getPadding() {
        return 0;
    }

    @Override
    public void reset() {
        // -1 so the first isValid tries position 0.
        currentX = -1;
        source.reset();
    }

    @Override
    public Value getRoot() {
        return source.getRoot();
    }

    @Override
    public boolean isValid() {
        // Stops at once when already at the last x. Example with fixedY 2 and lastIndex 4, right
        // after reset: currentX becomes 0, and if the source lands at x 1 with padding 3, the loop
        // steps currentX to 2 and seeks again. A padding of 2 there returns true with currentX at
        // 2.
        if (currentX == lastIndex) {
            return false;
        }
        currentX++;

        if (!source.isInRange(currentX, fixedY)) {
            return false;
        }
        currentX = source.getMaxSize();
        if (source.getPadding() == fixedY) {
            return true;
        }
        if (currentX == lastIndex) {
            return false;
        }

        do {
            // x moves on only when the source's line is past fixedY; otherwise the seek repeats at
            // the found x.
            if (source.getPadding() > fixedY) {
                currentX++;
            }
            if (!source.isInRange(currentX, fixedY)) {
                return false;
            }
            currentX = source.getMaxSize();
            if (source.getPadding() == fixedY) {
                return true;
            }
        }
        while (currentX != lastIndex);

        return false;
    }

    @Override
    public int getVersion() {
        return source.getGroupCount();
    }

    @Override
    public int getWidth() {
        return currentX;
    }
}
