// Stand-in for the ads SDK's ad-view parameter source: lets the code compile and run; no ad view exists.
package unnamed;

public interface ParamsProvider {
    AdParams getAdParams();
}
