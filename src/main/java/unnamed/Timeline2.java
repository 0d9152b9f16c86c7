/*
 * Abstract sequence of windows and periods. Subclasses supply counts and lookups, and the final
 * helpers build on them; EMPTY is a shared EmptyTimeline.
 */
package unnamed;

/**
 * Structure of media made of windows and periods.
 */
public abstract class Timeline2 {
    public static final Timeline2 EMPTY = new EmptyTimeline();

    public abstract TimelineWindow getWindowAt(int windowIndex, TimelineWindow window, boolean defaultPositionUs, long i);

    public abstract TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract int getWindowCount();

    public abstract int getPeriodCount();

    /** Returns whether the timeline is empty. */
    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /**
     * For any index other than 0, this loads period windowIndex and window 0, then returns
     * windowIndex + 1. For index 0, it returns -1 only in repeat mode 0 with a single window.
     * Modes 0, 1 and 2 otherwise load another window into the given object and return 0, and any
     * other mode throws IllegalStateException.
     */
    public final int getNextWindowIndex(int windowIndex, TimelinePeriod period, TimelineWindow window, int repeatMode) {
        getPeriod(windowIndex, period, false);
        getWindow(0, window);
        int i = 1;
        if (windowIndex == 0) {
            if (repeatMode != 0) {
                if (repeatMode != 1) {
                    if (repeatMode != 2) {
                        throw new IllegalStateException();
                    }
                    if (getWindowCount() - 1 == 0) {
                        i = 0;
                    }
                } else {
                    i = 0;
                }
            } else if (getWindowCount() - 1 == 0) {
                i = -1;
            }
            if (i == -1) {
                return -1;
            }
            getWindow(i, window);
            return 0;
        }
        return windowIndex + 1;
    }

    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window) {
        return getWindowAt(windowIndex, window, false, 0L);
    }
}
