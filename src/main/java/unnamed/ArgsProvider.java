package unnamed;

import android.os.Bundle;

public final class ArgsProvider implements Provider2 {
    public final Provider3<ListenableExecutorService> executorProvider;
    public final Provider3<Bundle> bundleProvider;

    public ArgsProvider(Provider3<ListenableExecutorService> executor, Provider3<Bundle> bundle) {
        this.executorProvider = executor;
        this.bundleProvider = bundle;
    }

    /**
     * Both providers are queried on every call, so each get returns a new ExtrasProvider.
     */
    @Override
    public final Object get() {
        return new ExtrasProvider(this.executorProvider.get(), this.bundleProvider.get());
    }
}
