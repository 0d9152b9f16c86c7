// Stand-in for the ads SDK's ad-request timing record: lets the code compile and run; it keeps the times of an ad's events, and reports them nowhere.
package unnamed;

import java.util.LinkedList;

public class RequestTimer {
    public final Object lock = new Object();
    public final Clock clock;
    public final TimingHub hub;
    public final String sequenceId;
    public final String locale;
    public final LinkedList<TimingEntry> entries = new LinkedList<>();
    public int entryCount;
    /** -1 until the ad is requested. */
    public long requestTime = -1;
    public long impressionTime = -1;
    public long clickTime = -1;
    public long eventTime = -1;

    public RequestTimer(Clock clock, TimingHub hub, String sequenceId, String locale) {
        this.clock = clock;
        this.hub = hub;
        this.sequenceId = sequenceId;
        this.locale = locale;
    }
}
