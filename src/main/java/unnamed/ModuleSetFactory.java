/*
 * Provider whose get builds a new ListenerBroadcaster from the set supplied by setProvider,
 * fetching that set on every call.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class ModuleSetFactory
        implements Provider<Object> {

  public final Provider<Set<ExecutorTask<Handler4>>> setProvider;

  public ModuleSetFactory(Provider<Set<ExecutorTask<Handler4>>> setProvider) {
    this.setProvider = setProvider;
  }

  @Override
  public final Object get() {
    return new ListenerBroadcaster(setProvider.get());
  }
}
