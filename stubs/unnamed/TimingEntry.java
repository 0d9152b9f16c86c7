// Stand-in for the ads SDK's timing of one ad display: lets the code compile and run; reports nothing.
package unnamed;

public class TimingEntry {
    public final RequestTimer timer;
    public long startTime = -1;
    /** -1 while the display lasts. */
    public long endTime = -1;

    public TimingEntry(RequestTimer timer) {
        this.timer = timer;
    }
}
