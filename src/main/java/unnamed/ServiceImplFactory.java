/*
 * Adapts the ServiceImpl constructor to Provider<Object>, so callers see only an Object. The
 * fields keep the four providers themselves; the one named clock supplies the
 * ListenableExecutorService argument.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class ServiceImplFactory implements Provider<Object> {
    public final Provider<TaskExecutor> executor;
    public final Provider<Context> context;
    public final Provider<String> apiKey;
    public final Provider<ListenableExecutorService> clock;

    public ServiceImplFactory(Provider<TaskExecutor> executor, Provider<Context> context, Provider<String> apiKey, Provider<ListenableExecutorService> clock) {
        this.executor = executor;
        this.context = context;
        this.apiKey = apiKey;
        this.clock = clock;
    }

    @Override
    public final Object get() {
        // Each call pulls fresh values from all four providers in this fixed order and builds a
        // new ServiceImpl. Nothing is cached between calls.
        TaskExecutor localTaskExecutor = this.executor.get();
        // If a provider throws, the build stops there and the providers after it are not asked.
        Context localContext = this.context.get();
        String localString = this.apiKey.get();
        ListenableExecutorService localExecutor = this.clock.get();
        // The values go to ServiceImpl in its constructor order: executor, context, key string,
        // then executor service.
        return new ServiceImpl(localTaskExecutor, localContext, localString, localExecutor);
    }
}
