// Stand-in for the ads SDK's display configuration source: lets the code compile and run; names no configuration.
package unnamed;

public interface ConfigSourceRegistry {
    String getString();
}
