// Stand-in for the ads SDK's ad display configuration: lets the code compile and run; no ad loads.
package unnamed;

public interface AdConfig {
}
