/*
 * Provider whose get builds a new ServiceHandle around a value freshly taken from the wrapped
 * ServiceContext provider on every call, caching nothing.
 */
package unnamed;

import javax.inject.Provider;

public final class ServiceProviderFactory implements Provider<Object>
  {
    public final Provider<ServiceContext> provider;
    
    public ServiceProviderFactory(final Provider<ServiceContext> arg1) {
        provider = arg1;
    }
    
    @Override
    public final Object get() {
        return new ServiceHandle(provider.get());
    }
}
