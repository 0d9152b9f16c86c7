package unnamed;

import com.google.android.exoplayer2.Timeline;

/** The windows and periods a player plays, in order: ExoPlayer's Timeline, read without shuffling. */
public abstract class Timeline3 extends Timeline {
    public static final Timeline3 EMPTY = new Timeline3() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return C_INDEX_UNSET;
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            throw new IndexOutOfBoundsException();
        }
    };

    private static final int C_INDEX_UNSET = -1;

    /** -1 when empty. */
    public int getFirstWindowIndex() {
        return getFirstWindowIndex(false);
    }

    /** -1 when empty. */
    public int getLastWindowIndex() {
        return getLastWindowIndex(false);
    }
}
