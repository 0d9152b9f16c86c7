/*
 * A Provider that, on every get, reads the injected set of ExecutorTask listeners and wraps it in
 * a new SetProvider2.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class ListenerSetFactory2 implements Provider<Object> {
    public final Provider<Set<ExecutorTask<EventType>>> provider;

    public ListenerSetFactory2(Provider<Set<ExecutorTask<EventType>>> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new SetProvider2(this.provider.get());
    }
}
