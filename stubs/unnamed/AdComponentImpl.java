// Stand-in for the ads SDK's ad-request component (built by ComponentBuilder3 from its modules): lets the code compile and run; it makes no ad request.
package unnamed;

import javax.inject.Provider;
import java.util.Collections;
import java.util.Set;

public class AdComponentImpl extends AdRequestFactory {
    /** The component's listeners: none, as no ad loads or is clicked. */
    public final Provider<Set<ListenerEntry<LoadEventListener>>> loadListeners = Collections::emptySet;
    public final Provider<Set<ListenerEntry<LoadEventListener>>> extraLoadListeners = Collections::emptySet;
    public final Provider<ListenerEntry<ClickEventListener>> firstClickListener = ListenerEntry::new;
    public final Provider<ListenerEntry<ClickEventListener>> secondClickListener = ListenerEntry::new;
    public final Provider<ListenerEntry<ClickEventListener>> thirdClickListener = ListenerEntry::new;
    public final Provider<ListenerEntry<ClickEventListener>> fourthClickListener = ListenerEntry::new;
    public final Provider<Set<ListenerEntry<ClickEventListener>>> firstClickListeners = Collections::emptySet;
    public final Provider<Set<ListenerEntry<ClickEventListener>>> secondClickListeners = Collections::emptySet;
    public final Provider<Set<ListenerEntry<ClickEventListener>>> thirdClickListeners = Collections::emptySet;
    /** An empty display configuration. */
    public final Provider<AdConfig> adConfig = () -> new AdConfig() {
    };
    /** The ad events seen so far: none. */
    public final Provider<Set<Object>> eventState = Collections::emptySet;
    public final ParentComponent parentComponent = new ParentComponent();

    public AdComponentImpl(Object... modules) {
    }

    @Override
    public ResponseFetcher<AdResponse> responseSource() {
        throw new IllegalStateException("No ad is requested");
    }

    @Override
    public AdRequest createRequest(AdapterLoadParams params, BaseComponentBuilder replies) {
        throw new IllegalStateException("No ad is requested");
    }

    @Override
    public RequestConfig2 getConfig() {
        return new RequestConfig2();
    }
}
