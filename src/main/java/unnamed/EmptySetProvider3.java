/*
 * Supplies an empty set on every get call; the module given to the constructor is kept in a field
 * but never read here.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider3 implements Provider<Object> {
  public final EventListenersConfig module;

  public EmptySetProvider3(EventListenersConfig module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    Set instance = Collections.emptySet();
    // The empty set is never null, so this check always passes.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
