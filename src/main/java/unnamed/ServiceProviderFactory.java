package unnamed;

public final class ServiceProviderFactory implements Provider2
  {
    public final Provider3<ServiceContext> provider;
    
    public ServiceProviderFactory(final Provider3<ServiceContext> arg1) {
        provider = arg1;
    }
    
    @Override
    public final Object get() {
        return new ServiceHandle(provider.get());
    }
}
