// Stand-in for the ads SDK's provided service: lets the code compile and run; shows/fetches nothing.
package unnamed;

public final class ProvidedService {
    public final ListenableExecutorService executor;
    public final ServiceDependency dependency;

    public ProvidedService(ListenableExecutorService executor, ServiceDependency dependency) {
        this.executor = executor;
        this.dependency = dependency;
    }
}
