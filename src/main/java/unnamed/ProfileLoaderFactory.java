/*
 * Injection factory that resolves its four providers only inside get. It passes the resulting
 * ConfigStore, RequestConfig3.Builder, TokenStore and EventListenersConfig to a new
 * FetchRequestProvider. Because resolution happens per call, each get can see whatever its
 * providers currently supply.
 */
package unnamed;

import javax.inject.Provider;

public final class ProfileLoaderFactory implements Provider<Object> {
  public final Provider<ConfigStore> configProvider;
  public final Provider<RequestConfig3.Builder> authFactoryProvider;
  public final Provider<TokenStore> tokenProvider;
  public final Provider<EventListenersConfig> storeProvider;

  public ProfileLoaderFactory(Provider<ConfigStore> configProvider, Provider<RequestConfig3.Builder> authFactoryProvider, Provider<TokenStore> tokenProvider, Provider<EventListenersConfig> storeProvider) {
    this.configProvider = configProvider;
    this.authFactoryProvider = authFactoryProvider;
    this.tokenProvider = tokenProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public final Object get() {
    ConfigStore config = this.configProvider.get();
    RequestConfig3.Builder authFactory = this.authFactoryProvider.get();
    TokenStore tokens = this.tokenProvider.get();
    EventListenersConfig store = this.storeProvider.get();
    // A new FetchRequestProvider is built on each call; nothing is cached in this factory.
    return new FetchRequestProvider(config, authFactory, tokens, store);
  }
}
