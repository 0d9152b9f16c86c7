/*
 * A Provider that returns the playbackListeners set held by its EventListenersConfig module,
 * passing it through Preconditions.checkNotNull with a message first.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class SetProvidesFactory
        implements Provider<Object>
{
  @Override
  public final Object get()
  {
    Set<ExecutorTask<PlaybackListener>> localSet = this.module.playbackListeners;
    Preconditions.checkNotNull(localSet, "Cannot return null from a non-@Nullable @Provides method");
    return localSet;
  }

  public SetProvidesFactory(EventListenersConfig module)
  {
    this.module = module;
  }

  public final EventListenersConfig module;
}
