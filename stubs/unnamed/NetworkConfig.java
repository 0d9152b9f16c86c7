// Stand-in for the ads SDK's network module: lets the code compile and run; configures nothing.
package unnamed;

public class NetworkConfig {
}
