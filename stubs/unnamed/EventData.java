// Stand-in for the ads SDK's ad-event callback: lets the code compile and run; no ad sends events.
package unnamed;

public interface EventData {
}
