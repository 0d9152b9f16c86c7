package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements Provider2
{
    public final Provider3<ListenableExecutorService> factoryProvider;
    public final Provider3<Context> contextProvider;
    
    /**
     * Each call fetches the factory and context again and returns a new ContextService; the
     * instance is never cached.
     */
    @Override
    public final Object get() {
        return new ContextService(this.factoryProvider.get(), this.contextProvider.get());
    }
    
    public ContextServiceFactory(final Provider3<ListenableExecutorService> factoryProvider, final Provider3<Context> contextProvider) {
        super();
        this.factoryProvider = factoryProvider;
        this.contextProvider = contextProvider;
    }
}
