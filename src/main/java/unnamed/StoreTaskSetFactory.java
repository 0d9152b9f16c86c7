/*
 * Each get takes a fresh value from storeProvider and returns a one-element set. That set holds an
 * ExecutorTask built from the Store and ThreadPools.DEFAULT_EXECUTOR, and it is checked non-null
 * as a provides method must be.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

public final class StoreTaskSetFactory implements Factory {
    public final BaseComponentBuilder module;

    public final Provider<Store> storeProvider;


    public StoreTaskSetFactory(final BaseComponentBuilder module, final Provider<Store> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        final Store store = this.storeProvider.get();
        // Collections.singleton gives an immutable set holding exactly this one task.
        final Set set = Collections.singleton(new ExecutorTask<>(store, ThreadPools.DEFAULT_EXECUTOR));
        SharedUtils.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }


}
