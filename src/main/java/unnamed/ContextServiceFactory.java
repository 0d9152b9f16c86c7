package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements Provider2
{
    public final Provider3<ListenableExecutorService> executorProvider;
    public final Provider3<Context> contextProvider;
    
    /**
     * Each call fetches the executor and context again and returns a new ContextService; the
     * instance is never cached.
     */
    @Override
    public final Object get() {
        return new ContextService(this.executorProvider.get(), this.contextProvider.get());
    }
    
    public ContextServiceFactory(final Provider3<ListenableExecutorService> executorProvider, final Provider3<Context> contextProvider) {
        super();
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
    }
}
