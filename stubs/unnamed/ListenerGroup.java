// Stand-in for the ads SDK's set of component-callback listeners: lets the code compile and run; no ad receives callbacks.
package unnamed;

import java.util.Set;

public final class ListenerGroup extends ObservableSet<ComponentCallbacksListener> {
    public ListenerGroup(Set<ExecutorTask<ComponentCallbacksListener>> listeners) {
        super(listeners);
    }
}
