/*
 * Injection provider whose get call builds a new ExtrasProvider each time, taking the executor and
 * bundle from its two providers at that moment, so no instance is cached.
 */
package unnamed;

import javax.inject.Provider;
import android.os.Bundle;

public final class ArgsProvider implements Provider<Object> {
    public final Provider<ListenableExecutorService> executorProvider;
    public final Provider<Bundle> bundleProvider;

    public ArgsProvider(Provider<ListenableExecutorService> executor, Provider<Bundle> bundle) {
        this.executorProvider = executor;
        this.bundleProvider = bundle;
    }

    @Override
    public final Object get() {
        return new ExtrasProvider(this.executorProvider.get(), this.bundleProvider.get());
    }
}
