// Stand-in for the ads SDK's mediation plugin configuration: lets the code compile and run; configures nothing.
package unnamed;

public final class PluginConfig {
}
