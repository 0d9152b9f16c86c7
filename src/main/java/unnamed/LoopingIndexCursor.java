/*
 * Cursor that walks a SpanIndex range from startIndex to endIndex in fixed increments of step.
 * current always holds the position before the one to return next, so next() adds step first, and
 * reset, seekTo and setPosition each store their target minus step. Positions beyond endIndex come
 * back encoded as negative numbers.
 */
package unnamed;

public class LoopingIndexCursor extends IndexCursor {
    public int current;
    public int step;

    public LoopingIndexCursor(SpanIndex spanIndex, int minKey, int maxKey, int startIndex, int endIndex, int step) {
        super(spanIndex, minKey, maxKey, startIndex, endIndex);
        this.step = step;
        reset();
    }

    @Override
    public void setPosition(int position) {
        // Accepts the encoding used by next(): for example, -8 decodes to 7, and subtracting step
        // makes the following next() return 7 again.
        current = position < 0 ? -position - 1 - step : position;
    }

    // past the end the position is returned encoded as -position - 1
    @Override
    public int next() {
        int position = current + step;
        current = position;
        return position > endIndex ? -position - 1 : position;
    }

    @Override
    public void reset() {
        current = startIndex - step;
    }

    @Override
    public void seekTo(int key) {
        if (key <= minKey) {
            current = startIndex - step;
        } else if (key == maxKey) {
            current = endIndex - step;
        } else if (maxKey > -1 && key > maxKey) {
            // Beyond maxKey the cursor parks at endIndex, so the next call to next() is past the
            // end and comes back negative.
            current = endIndex;
        } else {
            current = index.indexOfRangeFrom(key, startIndex, endIndex);
            if (current < 0) {
                // A negative result from indexOfRangeFrom is decoded the same way next() encodes,
                // -p - 1 back to p.
                current = -current - 1;
            }
            current -= step;
        }
    }
}
