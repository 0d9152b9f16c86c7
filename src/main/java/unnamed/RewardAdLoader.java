/*
 * AsyncFunction step that builds and loads a rewarded ad when the previous stage completes,
 * ignoring that stage's result. It creates a view for the ad config and loads an adapter wired to
 * rewarded callbacks. It then ties the "/reward" handler and the view's destruction to that
 * adapter and binds the view. Finally it renders the content's HTML and transforms the render
 * result with ActivityPauseFunction on the fetcher's executor.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;

import com.google.common.util.concurrent.ListenableFuture;

public final class RewardAdLoader implements AsyncFunction {

    public final ConfigFetcher fetcher;
    public final AppSettings settings;
    public final ResultPair pair;
    public final RewardCallback callback;

    public RewardAdLoader(ConfigFetcher configFetcher, AppSettings appSettings, ResultPair resultPair, RewardCallback rewardCallback) {
        this.fetcher = configFetcher;
        this.settings = appSettings;
        this.pair = resultPair;
        this.callback = rewardCallback;
    }

    @Override
    public final ListenableFuture apply(Object o) {
        ConfigFetcher fetcher = this.fetcher;
        AppSettings settings = this.settings;
        ResultPair pair = this.pair;
        RewardCallback callback = this.callback;
        ViewHolder view = fetcher.eligibility.createView(fetcher.configStore.executor, settings, pair.payload.adConfig);
        view.applyOptions(settings.viewOptions);
        view.getView();
        if (callback == null) {
            throw null;
        }
        ResultHolder2 holder = new ResultHolder2<>();
        AdHolder adHolder = fetcher.configClient.loadAdapter(new AdapterLoadParams(pair, settings, null), new AdViewConfig(new RewardedAdCallbacks(fetcher.context, fetcher.eligibility, fetcher.configStore, fetcher.settings, settings, holder, view, null), view));
        // The callbacks are built before the adapter exists, so the holder is filled afterwards;
        // this lets the callbacks reach the adapter through it.
        holder.set(adHolder);

        view.registerHandler("/reward", new RewardActionHandler(adHolder.getRewardSource()));

        adHolder.getLoadFuture().addListener(new ViewDestroyTask(view), ThreadPools.listenerExecutor);
        adHolder.getBinder().bind(view, true);
        adHolder.getBinder();
        ContentSpec content = settings.content;
        return FutureUtils.transform(AdHtmlRenderer.render(view, content.baseUrl, content.body), new ActivityPauseFunction(fetcher, view, settings, adHolder), fetcher.executor);
    }
}
