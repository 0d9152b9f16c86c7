package unnamed;

/**
 * Supplies a {@link ComponentBuilder} created from the given dependency.
 */
public final class ProviderFactory2 implements ComponentBuilderProvider<ComponentBuilder> {

  public final Logger5 dependency;

  public ProviderFactory2(Logger5 dependency) {
    this.dependency = dependency;
  }

  @Override
  public final ResultFuture<ComponentBuilder> createBuilder() {
    return FutureUtils.immediateFuture(new ComponentBuilder(dependency));
  }
}
