package unnamed;

import javax.inject.Provider;

/** Provider that returns the module's dependency, which must not be null. */
public final class ProvidesMethodProvider implements Provider<Object>
{
	public final BaseComponentBuilder module;

  /**
   * Creates a new instance.
   *
   * @param module the module whose dependency is returned
   */
  public ProvidesMethodProvider(BaseComponentBuilder module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    ComponentDependencies result = module.dependency;

    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
