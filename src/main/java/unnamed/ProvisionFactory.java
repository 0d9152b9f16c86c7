package unnamed;

import javax.inject.Provider;

/** A Dagger binding factory: get() provides the bound value. */
public interface ProvisionFactory extends dagger.internal.Factory<Object>, Provider<Object> {
}
