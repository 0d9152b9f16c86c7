// Stand-in for the ads SDK's active-view state (the latest visibility event and when it came): lets the code compile and run; no ad is shown, so it stays empty.
package unnamed;

public class EventBuilder {
    public boolean active;
    public long timestamp;
    public Event event;
}
