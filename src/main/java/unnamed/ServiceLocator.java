/*
 * Singleton holding one provider. getProvider returns it cast to DefaultServiceProvider, or throws
 * a NullPointerException when the provider is null.
 */
package unnamed;

public class ServiceLocator {
    public static ServiceLocator INSTANCE = new ServiceLocator();
    public ServiceProvider2 provider = new DefaultServiceProvider();

    public static ServiceProvider2 getProvider(Class<?> type) {
        DefaultServiceProvider provider = (DefaultServiceProvider) INSTANCE.provider;
        if (provider == null) {
            throw null;
        }
        return provider;
    }
}
