// Stand-in for the ads SDK's service handle: lets the code compile and run; shows/fetches nothing.
package unnamed;

public final class ServiceHandle {
    public final ServiceContext service;

    public ServiceHandle(ServiceContext service) {
        this.service = service;
    }
}
