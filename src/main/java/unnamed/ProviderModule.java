package unnamed;

/** Dependency-graph module of LazyValueProvider; it binds nothing of its own. */
public final class ProviderModule {
}
