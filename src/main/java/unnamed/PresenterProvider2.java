/*
 * A function that, when applied, prepares the held presenter and returns a new
 * ForegroundNoticeGate assembled from dependencies in the repository. The argument to apply is
 * ignored.
 */
package unnamed;

public final class PresenterProvider2 implements ObjectFunction
{
    public final ViewHolder presenter;
    public final AppSettings settings;
    public final Repository repository;

    /**
     * The component parameter is accepted but not stored.
     */
    public PresenterProvider2(PresenterModule component, ViewHolder presenter, AppSettings settings, Repository repository)
    {
        this.presenter = presenter;
        this.settings = settings;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj)
    {
        ViewHolder presenter = this.presenter;
        AppSettings appSettings = settings;
        Repository repo = repository;
        // reload() runs only when the settings ask for it, while stop() always runs after it.
        if (appSettings.reloadRequired) {
            presenter.reload();
        }
        presenter.stop();
        FlagTemplate<Boolean> pauseFlag = SettingsKeys.pauseEnabled;
        // Unboxing throws NullPointerException if the registry holds no value for the pause flag.
        if (FlagRegistry.instance.values.get(pauseFlag).booleanValue()) {
            presenter.onPause();
        }

        // The repository must be a ComponentHolder2; any other implementation makes apply throw
        // ClassCastException.
        ComponentHolder2 componentHolder = (ComponentHolder2) repo;
        PresenterDeps runtimeDeps = new PresenterDeps(
                RetryPolicy.from(componentHolder.module),
                HttpClientProvider.from(componentHolder.module),
                componentHolder.requestProvider.get(),
                componentHolder.sessionProvider.get(),
                componentHolder.parent.configHolder.config,
                new TxDeps(
                        HttpClientProvider.from(componentHolder.module),
                        UrlProviderDeps.from(componentHolder.module),
                        componentHolder.parent.storeProvider.get()),
                componentHolder.executorProvider.get()
                );
        // The view holder, slot index and session state come from the holder's owner rather than
        // from the presenter field.
        ViewHolder viewHolder = componentHolder.owner.viewHolder;
        int index = componentHolder.slot.index;
        RuntimeDeps deps = new RuntimeDeps(
                componentHolder.parent.services.trackerProvider.get(),
                RetryPolicy.from(componentHolder.module),
                componentHolder.parent.services.clockProvider.get()
                );
        SessionState state = Preconditions.stateOf(componentHolder.owner);
        return new ForegroundNoticeGate(
                runtimeDeps,
                viewHolder,
                index,
                deps,
                state
                );
    }
}
