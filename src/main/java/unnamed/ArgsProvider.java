package unnamed;

import android.os.Bundle;

public final class ArgsProvider implements Provider2 {
    public final Provider3<ListenableExecutorService> nkProvider;
    public final Provider3<Bundle> bundleProvider;

    public ArgsProvider(Provider3<ListenableExecutorService> nk, Provider3<Bundle> bundle) {
        this.nkProvider = nk;
        this.bundleProvider = bundle;
    }

    /**
     * Both providers are queried on every call, so each get returns a new ExtrasProvider.
     */
    @Override
    public final Object get() {
        return new ExtrasProvider(this.nkProvider.get(), this.bundleProvider.get());
    }
}
