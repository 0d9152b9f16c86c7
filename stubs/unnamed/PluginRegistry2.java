// Stand-in for the ads SDK's plugin registry: lets the code compile and run; registers nothing.
package unnamed;

public interface PluginRegistry2 {
}
