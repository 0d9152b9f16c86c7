/*
 * On each call, provides a new task that loads from a freshly provided ContextStore and runs on
 * the shared ThreadPools executor. The first constructor argument is not stored.
 */
package unnamed;

import javax.inject.Provider;

public final class ContextLoaderTaskFactory implements Provider<Object> 
  {
    public final Provider<ContextStore> contextProvider;
    
    public ContextLoaderTaskFactory(BaseComponentBuilder arg1, Provider<ContextStore> arg2) {
        contextProvider = arg2;
    }
    
    @Override
    public final Object get() {
        ExecutorTask result = new ExecutorTask<>(new ContextLoader(contextProvider.get()), ThreadPools.executor);
        Checks.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
