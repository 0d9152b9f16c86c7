// Stand-in for the ads SDK's timing hub (the counters shared by all ad requests): lets the code compile and run; it reports nothing.
package unnamed;

public class TimingHub {
    public final Object lock = new Object();
    public final SequenceCounter idGenerator = new SequenceCounter();
    public final TimingStats stats = new TimingStats();

    /** A request's times changed: nothing collects them here. */
    public void update(RequestTimer timer) {
    }
}
