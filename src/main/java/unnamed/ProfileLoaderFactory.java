package unnamed;

public final class ProfileLoaderFactory implements Provider2 {
  public final Provider3<ConfigStore> configProvider;
  public final Provider3<RequestConfig3.Builder> authFactoryProvider;
  public final Provider3<TokenStore> tokenProvider;
  public final Provider3<EventListenersConfig> storeProvider;

  public ProfileLoaderFactory(Provider3<ConfigStore> configProvider, Provider3<RequestConfig3.Builder> authFactoryProvider, Provider3<TokenStore> tokenProvider, Provider3<EventListenersConfig> storeProvider) {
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
    return new FetchRequestProvider(config, authFactory, tokens, store);
  }
}
