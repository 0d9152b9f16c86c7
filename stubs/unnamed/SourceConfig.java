// Stand-in for the ads SDK's ad-source configuration: lets the code compile and run; no ad loads.
package unnamed;

public class SourceConfig {
}
