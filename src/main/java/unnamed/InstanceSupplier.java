/*
 * Provider that returns a new Instance on every get call.
 */
package unnamed;

import javax.inject.Provider;

public final class InstanceSupplier implements Provider<Object> {
    @Override
    public final Object get() {
        return new Instance();
    }
}
