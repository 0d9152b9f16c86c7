/*
 * Supplies a BundleWriter for a fixed set of keys: each createBuilder call copies the keys into a
 * new list and wraps a new KeyListBundleWriter in the future that Preconditions.immediateFuture
 * returns.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Set;

public final class KeyListBundleWriterProvider implements ComponentBuilderProvider<BundleWriter<Bundle>> {
    public final Set<String> keys;

    public KeyListBundleWriterProvider(Set<String> keys) {
        this.keys = keys;
    }

    @Override
    public final ListenableFuture<BundleWriter<Bundle>> createBuilder() {
        // Keys are copied on every call, so later changes to the set don't reach the writer. Order
        // follows the set's iteration.
        ArrayList result = new ArrayList();
        for (String key : this.keys) {
            result.add(key);
        }
        return Preconditions.immediateFuture(new KeyListBundleWriter(result));
    }
}
