package unnamed;

import java.util.Set;

public final class ListenerBroadcaster extends ObservableSet<Handler4> implements Handler4 {
    public ListenerBroadcaster(Set<ExecutorTask<Handler4>> set) {
        super(set);
    }

    @Override
    public final void handle() {
        // handle is fanned out through dispatch to the handlers in the set.
        dispatch(Handler4::handle);
    }
}
