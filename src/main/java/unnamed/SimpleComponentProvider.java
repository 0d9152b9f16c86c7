/*
 * Supplies a newly constructed SimpleComponent on every get call.
 */
package unnamed;

import javax.inject.Provider;

public final class SimpleComponentProvider implements Provider<Object> {

    @Override
    public final Object get() {
        return new SimpleComponent();
    }

}
