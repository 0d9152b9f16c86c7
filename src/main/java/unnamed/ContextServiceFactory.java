/*
 * A provider that builds a new ContextService from the executor provider and the context provider
 * each time it is asked.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class ContextServiceFactory implements Provider<Object>
{
    public final Provider<ListenableExecutorService> executorProvider;
    public final Provider<Context> contextProvider;
    
    /**
     * Each call fetches the executor and context again and returns a new ContextService; the
     * instance is never cached.
     */
    @Override
    public final Object get() {
        return new ContextService(this.executorProvider.get(), this.contextProvider.get());
    }
    
    /**
     * Both providers are kept and are queried only in get, never at construction.
     */
    public ContextServiceFactory(final Provider<ListenableExecutorService> executorProvider, final Provider<Context> contextProvider) {
        super();
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
    }
}
