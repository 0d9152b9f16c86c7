package unnamed;

/** Dependency-graph module of MainComponent; it binds nothing of its own. */
public final class ComponentModule {
}
