/*
 * Thin component over the FetchRequest host it passes to its base class. start and stop forward to
 * the host's scheduler, and each getter returns a store held by the host. The constructor passes
 * the host to Logger4.checkNotNull after the superclass constructor has run.
 */
package unnamed;

public class AnalyticsFacade extends ComponentBase implements LifecycleAware {
    public AnalyticsFacade(FetchRequest fetchRequest) {
        super(fetchRequest);
        Logger4.checkNotNull(fetchRequest);
    }

    @Override
    public void start() {
        host.getScheduler().start();
    }

    @Override
    public void stop() {
        host.getScheduler().stop();
    }

    public MeasurementStore getAppMeasurement() {
        return host.getAppMeasurement();
    }

    public ScheduleManager getEventLogger() {
        return host.getEventLogger();
    }

    public AnalyticsConfigStore getConfigStore() {
        return host.getConfigStore();
    }

    public UserStore getUserStore() {
        return host.getUserStore();
    }

    public CacheStore getEventStore() {
        return host.getEventStore();
    }

    public SessionStore getSessionStore() {
        FetchRequest fetchRequest = this.host;
        // Unlike the other getters, this reads the host field directly and passes it to
        // FetchRequest.checkInitialized before returning it.
        FetchRequest.checkInitialized(fetchRequest.sessionStore);
        return fetchRequest.sessionStore;
    }

    public MainThreadDispatcher getRemoteStore() {
        return host.getRemoteStore();
    }
}
