package unnamed;

public final class ModuleProvider implements Provider2 {
  public final Provider3<BridgeDelegate> provider;

  public ModuleProvider(Provider3<BridgeDelegate> provider) {
    this.provider = provider;
  }

  /**
   * Every call wraps a new delegate from the provider; nothing is cached.
   */
  @Override
  public final Object get() {
    BridgeDelegate delegate = this.provider.get();
    return new ParentAwareBridge(delegate);
  }
}
