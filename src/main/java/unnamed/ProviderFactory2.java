package unnamed;

/**
 * Supplies a {@link ComponentBuilder4} created from the given dependency.
 */
public final class ProviderFactory2 implements ComponentBuilderProvider<ComponentBuilder4> {

  public final AdRequestParameters dependency;

  public ProviderFactory2(AdRequestParameters dependency) {
    this.dependency = dependency;
  }

  @Override
  public final ResultFuture<ComponentBuilder4> createBuilder() {
    return FutureUtils.immediateFuture(new ComponentBuilder4(dependency));
  }
}
