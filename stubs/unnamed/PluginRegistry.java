// Stand-in for the ads SDK's mediation plugin registry: lets the code compile and run; registers nothing.
package unnamed;

public final class PluginRegistry {
}
