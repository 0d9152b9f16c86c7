// Stand-in for the ads SDK's ad-event counters: lets the code compile and run; they are counted, and reported nowhere.
package unnamed;

public class TimingStats {
    public final Object lock = new Object();
    public int clickCount;
    public int startCount;
    public long lastEventTime = -1;

    public void record(AdEvent event, long time) {
        synchronized (lock) {
            lastEventTime = time;
        }
    }
}
