/*
 * Holds the fixed bounds of one walk over a SpanIndex: a key range and a position range set once
 * at construction. The moving parts (setting the position, stepping with next, rewinding with
 * reset and jumping with seekTo) are left to subclasses, which share these final fields.
 */
package unnamed;

/**
 * Walks the positions startIndex..endIndex of a SpanIndex whose keys lie in minKey..maxKey;
 * a position past the end comes back encoded as -position - 1.
 */
public abstract class IndexCursor {
    public final SpanIndex index;
    public final int minKey;
    public final int maxKey;
    public final int startIndex;
    public final int endIndex;

    public IndexCursor(SpanIndex index, int minKey, int maxKey, int startIndex, int endIndex) {
        this.index = index;
        this.minKey = minKey;
        this.maxKey = maxKey;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public abstract void setPosition(int position);

    public abstract int next();

    public abstract void reset();

    public abstract void seekTo(int key);
}
