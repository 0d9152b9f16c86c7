package unnamed;

/** A Dagger module without state: its bindings are provided by the factories that take it. */
public class CoreModule {
}
