// Stand-in for the ads SDK's upstream (adapter) ad: lets the code compile and run; no ad loads.
package unnamed;

public class UpstreamSource {
}
