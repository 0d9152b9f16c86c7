/*
 * Both counts are zero, so every window or period lookup throws IndexOutOfBoundsException whatever
 * the index. getIndexOfPeriod returns -1 for any uid, and callers must treat that as not found.
 */
package unnamed;

/** A timeline with no windows and no periods. */
public final class EmptyTimeline extends Timeline2 {
    @Override
    public TimelineWindow getWindowAt(int windowIndex, TimelineWindow window, boolean defaultPositionUs, long i) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return -1;
    }

    @Override
    public int getWindowCount() {
        return 0;
    }

    @Override
    public int getPeriodCount() {
        return 0;
    }
}
