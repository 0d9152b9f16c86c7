package unnamed;

/**
 * One stored row (or, with vertical, one stored column) of tiles: a tile line one cell thick. The
 * origin and its tracking apply along the line.
 */
public class SliceCursor extends TileCursor {

    public SliceCursor(Value[] tiles, boolean vertical, int offset, int length, int depth, Value defaultValue, int origin, boolean track) {
        super(tiles, vertical, offset, length, 0, 1, depth, defaultValue,
                vertical ? origin : -1, vertical ? -1 : origin, vertical && track, !vertical && track);
    }
}
