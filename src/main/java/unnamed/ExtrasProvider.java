/*
 * Supplies extras results asynchronously: each createBuilder call submits a new callable, holding
 * this provider and its optional bundle, to the executor and returns its future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class ExtrasProvider implements ComponentBuilderProvider<ExtrasResult> {
    public final ListenableExecutorService factory;
    public final Bundle bundle;

    public ExtrasProvider(ListenableExecutorService providerClient, @Nullable Bundle bundle) {
        this.factory = providerClient;
        this.bundle = bundle;
    }

    @Override
    public final ListenableFuture<ExtrasResult> createBuilder() {
        return this.factory.submit(new ExtrasCallable(this));
    }
}
