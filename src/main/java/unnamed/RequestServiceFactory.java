/*
 * A provider that builds one RequestService from six injected providers and returns it typed as
 * Object, so callers must cast. Whether two services share a dependency depends on that
 * dependency's provider: a scoped provider hands back the same instance, while an unscoped one
 * makes a new instance each time.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Every get() creates a new RequestService, pulling each dependency from its provider at that
 * moment in constructor order. Nothing is cached.
 */
public final class RequestServiceFactory implements Provider<Object> {
  public final Provider<AdRequestFactory> dbProvider;
  public final Provider<Context> contextProvider;
  public final Provider<Executor> executorProvider;
  public final Provider<Pool> clockProvider;
  public final Provider<AdRequestParameters> configProvider;
  public final Provider<Mapping<AppSettings, SettingsResult>> pipelineProvider;

  @Override
  public final Object get() {
    // If any provider throws, no service is built and the providers already called are not undone.
    return new RequestService(dbProvider.get(), contextProvider.get(), executorProvider.get(), clockProvider.get(), configProvider.get(), pipelineProvider.get());
  }

  /**
   * The constructor does no null checks, so a null provider only fails later, at the first get().
   */
  public RequestServiceFactory(Provider<AdRequestFactory> dbProvider, Provider<Context> contextProvider, Provider<Executor> executorProvider, Provider<Pool> clockProvider, Provider<AdRequestParameters> configProvider, Provider<Mapping<AppSettings, SettingsResult>> pipelineProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.pipelineProvider = pipelineProvider;
  }
}
