// Stand-in for the ads SDK's loaded interstitial with its adapter: lets the code compile and run; no ad is loaded, so it holds none.
package unnamed;

public class AdWrapperImpl implements AdWrapper {
    public final Provider3<AdSource> sourceProvider = () -> null;
}
