// Stand-in for the ads SDK's loaded interstitial with its adapter: lets the code compile and run; no ad is loaded, so it holds none.
package unnamed;

import javax.inject.Provider;

public class AdWrapperImpl implements AdWrapper {
    public final Provider<AdSource> sourceProvider = () -> null;
}
