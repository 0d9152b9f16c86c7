// Stand-in for the ads SDK's offline-signal statistics: lets the code compile and run; no signal is collected, so no record is made.
package unnamed;

public final class SignalStats {
    /** One statistic row: its flag (a TriStateResult number) and the time it was last set. */
    public static final class Record {
        public int flagValue;
        public long lastTime;
    }
}
