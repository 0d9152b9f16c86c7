// Stand-in for the ads SDK's observer of ad visibility events: lets the code compile and run; no ad is shown, so no event comes.
package unnamed;

public interface EventObserver {
    void onEvent(Event event);
}
