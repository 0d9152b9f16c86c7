// Stand-in for the ads SDK's ad-request component base (its event bus): lets the code compile and run; no ad request is made.
package unnamed;

public class AdRequestComponent {
    public final Provider3<EventBus> eventBusProvider = EventBus::new;
}
