// Stand-in for the ads SDK's ad-request component base (its event bus): lets the code compile and run; no ad request is made.
package unnamed;

import javax.inject.Provider;

public class AdRequestComponent {
    public final Provider<EventBus> eventBusProvider = EventBus::new;
}
