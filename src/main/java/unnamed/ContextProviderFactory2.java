package unnamed;

public final class ContextProviderFactory2 implements Provider2 
  {
    public final Provider3<ContextStore> contextProvider;
    
    public ContextProviderFactory2(BaseComponentBuilder arg1, Provider3<ContextStore> arg2) {
        contextProvider = arg2;
    }
    
    @Override
    public final Object get() {
        ExecutorTask result = new ExecutorTask<>(new ContextLoader(contextProvider.get()), ThreadPools.executor);
        Checks.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
