// Stand-in for Firebase's event subscriber: lets the code compile and run; no event is ever published.
package unnamed;

import java.util.concurrent.Executor;

public class EventSubscriber {
    public <T> void subscribe(Class<T> type, Executor executor, DataCollectionChangeHandler handler) {
    }
}
