// Stand-in for the measurement SDK's component host (it holds the measurement components): lets the code compile and run; its components keep and send nothing.
package unnamed;

public class FetchRequest {
    public final Scheduler scheduler = new Scheduler();
    public final MeasurementStore appMeasurement = new MeasurementStore();
    public final ScheduleManager eventLogger = new ScheduleManager();
    public final AnalyticsConfigStore configStore = new AnalyticsConfigStore();
    public final UserStore userStore = new UserStore();
    public final CacheStore eventStore = new CacheStore();
    public final SessionStore sessionStore = new SessionStore();
    public final MainThreadDispatcher remoteStore = new MainThreadDispatcher(this);

    /** A component is usable only once it exists. */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public MeasurementStore getAppMeasurement() {
        return appMeasurement;
    }

    public ScheduleManager getEventLogger() {
        return eventLogger;
    }

    public AnalyticsConfigStore getConfigStore() {
        return configStore;
    }

    public UserStore getUserStore() {
        return userStore;
    }

    public CacheStore getEventStore() {
        return eventStore;
    }

    public MainThreadDispatcher getRemoteStore() {
        return remoteStore;
    }
}
