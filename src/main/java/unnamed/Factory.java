package unnamed;

import javax.inject.Provider;

/** A Dagger binding factory: get() provides the bound value. */
public interface Factory extends dagger.internal.Factory<Object>, Provider<Object> {
}
