/*
 * ObservableSet of EventType that passes the given task set straight to its parent.
 */
package unnamed;

import java.util.Set;

public final class SetProvider2 extends ObservableSet<EventType> {
    public SetProvider2(Set<ExecutorTask<EventType>> set) {
        super(set);
    }
}
