/*
 * Merges several PlaybackCursors that walk the same positions. getItem combines them at a given
 * row and column and getRoot at the current position, both through condition.apply with one slot
 * per cursor. reset rewinds every cursor and all step state, and the constructor calls it, so a
 * new object starts at the first position. Subclasses drive the stepping through advance, hit,
 * index and jumpIndex.
 */
package unnamed;

import java.util.Arrays;

/**
 * A cursor walking several cursors in step: at each position the cells of the cursors that have
 * one there are combined by the condition; positions none of them has read as value.
 */
public abstract class CombinedCursor extends AbstractCursor {
    public PlaybackCursor[] cursors;
    public Condition condition;
    public EvalContext context;
    /** The value of positions no cursor has a cell at. */
    public Value value;
    /** The first cursor on the current position; cursors.length when none is. */
    public int index;
    /** advance[i]: cursor i moves on at the next step. */
    public boolean[] advance;
    /** hit[i]: cursor i has a cell at or after the current position. */
    public boolean[] hit;
    /** A cursor whose position the next step must confirm, or -1. */
    public int jumpIndex = -1;
    public PlaybackCursor currentCursor;

    public CombinedCursor(PlaybackCursor[] cursors, Condition condition, EvalContext context) {
        this.cursors = cursors;
        this.condition = condition;
        this.context = context;
        this.advance = new boolean[cursors.length];
        this.hit = new boolean[cursors.length];
        reset();
    }

    public PlaybackCursor[] copyCursors(EvalContext context) {
        PlaybackCursor[] copies = new PlaybackCursor[cursors.length];
        for (int i = 0; i < cursors.length; i++) {
            // Each copy comes from withFilter(context); the cursors of this object are left as
            // they are.
            copies[i] = cursors[i].withFilter(context);
        }
        return copies;
    }

    @Override
    public void reset() {
        for (PlaybackCursor cursor : cursors) {
            cursor.reset();
        }
        // After a reset, every cursor is due to move and counts as having cells ahead of it.
        Arrays.fill(advance, true);
        Arrays.fill(hit, true);
        index = 0;
        jumpIndex = -1;
        currentCursor = null;
    }

    /** The cells of all cursors at row, column, combined. */
    @Override
    public Value getItem(int row, int column) {
        Value[] items = new Value[cursors.length];
        for (int i = 0; i < cursors.length; i++) {
            items[i] = cursors[i].getItem(row, column);
        }
        return condition.apply(items);
    }

    /** The combined cell at the current position: cursors not on it give value. */
    @Override
    public Value getRoot() {
        // Past the last cursor there is no current cell, so null is returned; getWidth, getPadding
        // and getMaxSize read cursors[index] and must not be called in that state.
        if (index >= cursors.length) {
            return null;
        }
        int position = cursors[index].getWidth();
        Value[] items = new Value[cursors.length];
        for (int i = index; i < cursors.length; i++) {
            // Only cursors from index on can share the current position; a cursor at another
            // position, or with no cells left, contributes value instead.
            items[i] = hit[i] && cursors[i].getWidth() == position ? cursors[i].getRoot() : value;
        }
        // Cursors before index are not on the current position, so they also contribute value.
        for (int i = 0; i < index; i++) {
            items[i] = value;
        }
        return condition.apply(items);
    }

    /** Linear position of the current cell. */
    @Override
    public int getWidth() {
        return cursors[index].getWidth();
    }

    @Override
    public int getPadding() {
        return cursors[index].getPadding();
    }

    @Override
    public int getMaxSize() {
        return cursors[index].getMaxSize();
    }

    @Override
    public int getDepth() {
        // Depth is always read from the first cursor, whatever index is.
        return cursors[0].getDepth();
    }
}
