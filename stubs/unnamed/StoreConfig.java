// Stand-in for the ads SDK's store module: lets the code compile and run; configures nothing.
package unnamed;

public class StoreConfig {
}
