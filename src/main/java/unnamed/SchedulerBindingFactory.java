package unnamed;

public final class SchedulerBindingFactory implements BindingFactory {
    public final Provider4<AppService> appProvider;
    public final Provider4<SchedulerSource> webProvider;

    public SchedulerBindingFactory(Provider4<AppService> appProvider, Provider4<SchedulerSource> webProvider) {
        this.appProvider = appProvider;
        this.webProvider = webProvider;
    }

    /**
     * Builds a new SchedulerBinding on every call, taking both dependencies from their providers
     * at that moment.
     */
    @Override
    public final Object get() {
        AppService service = appProvider.get();
        SchedulerSource source = webProvider.get();
        SchedulerBinding binding = new SchedulerBinding(service, source);
        return binding;
    }
}
