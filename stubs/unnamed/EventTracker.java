// Stand-in for the ads SDK's event tracker of an ad web view: lets the code compile and run; no ad web view is made.
package unnamed;

public class EventTracker {
}
