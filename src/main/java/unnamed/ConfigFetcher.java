/*
 * Source of ConfigData. isEligible accepts a request only when the app settings carry config
 * settings with a non-null value. loadAd runs a RewardAdLoader on the executor and returns its
 * future. Each load gets its own FetchCallback, which the loader receives and which is also
 * notified when the future finishes.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ConfigFetcher implements SourceSupplier<ConfigData> {

    public final Context context;
    public final AdRequestParameters configStore;
    public final ConfigClient configClient;
    public final Executor executor;
    public final ClockSource settings;
    public final Pool eligibility;

    public ConfigFetcher(Context context, ClockSource settings, AdRequestParameters configStore, Executor executor,
                         ConfigClient configClient, Pool eligibility) {
        this.context = context;
        this.configStore = configStore;
        this.configClient = configClient;
        this.executor = executor;
        this.settings = settings;
        this.eligibility = eligibility;
    }

    @Override
    public final boolean isEligible(ResultPair result, AppSettings appSettings) {
        ConfigSettings config = appSettings.configSettings;
        return config != null && config.value != null;
    }

    @Override
    public final ListenableFuture<ConfigData> loadAd(ResultPair result, AppSettings appSettings) {
        FetchCallback callback = new FetchCallback();

        // The chain starts from an already completed null future; the cast assumes the result is a
        // ChainableFuture, and onDone runs on the executor once the load completes.
        ListenableFuture<ConfigData> task = FutureUtils.transformAsync(CommonUtil.immediate(null), new RewardAdLoader(this, appSettings, result, callback), executor);
        ((ChainableFuture) task).addListener(callback::onDone, executor);
        return task;
    }

}
