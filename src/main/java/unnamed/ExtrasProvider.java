package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class ExtrasProvider implements ComponentBuilderProvider<ExtrasResult> {
    public final ProviderFactory5 factory;
    public final Bundle bundle;

    /**
     * bundle may be null.
     */
    public ExtrasProvider(ProviderFactory5 providerClient, @Nullable Bundle bundle) {
        this.factory = providerClient;
        this.bundle = bundle;
    }

    @Override
    public final ListenableFuture<ExtrasResult> createBuilder() {
        // ExtrasCallable runs through the factory and receives this provider.
        return this.factory.submit(new ExtrasCallable(this));
    }
}
