package unnamed;

import javax.inject.Provider;
import java.util.Set;

/**
 * Creates a {@link RegistrationSet} from the set supplied by the source provider.
 */
public final class ProxySetFactory implements Provider<Object> {
  public final InstanceProvider<Set<ExecutorTask<EventData>>> source;

  public ProxySetFactory(InstanceProvider<Set<ExecutorTask<EventData>>> source) {
	  this.source = source;
  }

  @Override
  public final Object get() {
    // Each call asks the source again and wraps the result in a new RegistrationSet.
    return new RegistrationSet(source.get());
  }
}
