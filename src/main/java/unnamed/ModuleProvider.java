/*
 * Each get call fetches a delegate from the wrapped provider and returns it wrapped in a new
 * ParentAwareBridge.
 */
package unnamed;

import javax.inject.Provider;

public final class ModuleProvider implements Provider<Object> {
  public final Provider<BridgeDelegate> provider;

  public ModuleProvider(Provider<BridgeDelegate> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new ParentAwareBridge(this.provider.get());
  }
}
