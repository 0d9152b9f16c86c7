// Stand-in for the ads SDK's internal event bus: lets the code compile and run; no one listens, so posted events go nowhere.
package unnamed;

public class EventBus {
    public void post(Object event) {
    }
}
