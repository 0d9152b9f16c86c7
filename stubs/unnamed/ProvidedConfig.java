// Stand-in for a configuration object the ads SDK's dependency graph gives out: lets the code compile and run; configures nothing.
package unnamed;

public final class ProvidedConfig {
}
