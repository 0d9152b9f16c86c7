// Stand-in for the ads SDK's provided service: lets the code compile and run; shows/fetches nothing.
package unnamed;

public final class ProvidedService {
    public final ProviderFactory5 executor;
    public final ServiceDependency dependency;

    public ProvidedService(ProviderFactory5 executor, ServiceDependency dependency) {
        this.executor = executor;
        this.dependency = dependency;
    }
}
