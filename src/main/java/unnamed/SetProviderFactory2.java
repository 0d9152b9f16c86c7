/*
 * Provider that, on every get(), fetches an AdsConfig and an Executor from its two providers and
 * builds a Set through the static SetModule.provideSet. It rejects a null result before returning;
 * the module argument is not kept.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;
import java.util.concurrent.Executor;

public final class SetProviderFactory2 implements Provider<Object> {
    public final Provider<AdsConfig> valueProvider;
    public final Provider<Executor> executorProvider;

    public SetProviderFactory2(SetModule module, Provider<AdsConfig> valueProvider, Provider<Executor> executorProvider) {
        this.valueProvider = valueProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Set set = SetModule.provideSet(this.valueProvider.get(), this.executorProvider.get());
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
