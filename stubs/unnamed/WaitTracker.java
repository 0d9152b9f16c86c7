// Stand-in for the measurement SDK's engagement tracker: lets the code compile and run; it tracks nothing.
package unnamed;

public class WaitTracker {
    public WaitTracker(Object... args) {
    }

    /** Nothing is tracked, so nothing is taken. */
    public boolean tryLock(boolean checkState, boolean attempt, long time) {
        return false;
    }
}
