package unnamed;

import javax.inject.Provider;

/** Hands out an instance each time it is asked. */
public interface InstanceFactory extends Provider<Object> {
    Object get();
}
