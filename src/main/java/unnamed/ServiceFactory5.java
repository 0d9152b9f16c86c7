package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Every get() creates a new RequestService, pulling each dependency from its provider at that
 * moment in constructor order. Nothing is cached.
 */
public final class ServiceFactory5 implements Provider2 {
  public final Provider3<AdRequestFactory> dbProvider;
  public final Provider3<Context> contextProvider;
  public final Provider3<Executor> executorProvider;
  public final Provider3<Pool> clockProvider;
  public final Provider3<AdRequestParameters> configProvider;
  public final Provider3<Mapping<AppSettings, SettingsResult>> pipelineProvider;

  @Override
  public final Object get() {
    return new RequestService(dbProvider.get(), contextProvider.get(), executorProvider.get(), clockProvider.get(), configProvider.get(), pipelineProvider.get());
  }

  public ServiceFactory5(Provider3<AdRequestFactory> dbProvider, Provider3<Context> contextProvider, Provider3<Executor> executorProvider, Provider3<Pool> clockProvider, Provider3<AdRequestParameters> configProvider, Provider3<Mapping<AppSettings, SettingsResult>> pipelineProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.pipelineProvider = pipelineProvider;
  }
}
