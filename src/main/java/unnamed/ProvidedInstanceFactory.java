/*
 * Provider that returns a new ProvidedInstance on every get call.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidedInstanceFactory implements Provider<Object> {
    @Override
    public final Object get() {
        return new ProvidedInstance();
    }
}
