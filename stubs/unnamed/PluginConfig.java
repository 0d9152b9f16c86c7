// Stand-in for the ads SDK's plugin configuration: lets the code compile and run; carries nothing.
package unnamed;

public interface PluginConfig {
}
