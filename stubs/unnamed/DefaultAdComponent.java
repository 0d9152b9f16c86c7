// Stand-in for the ads SDK's mediated-ad component: lets the code compile and run; its event sets hold no listener.
package unnamed;

import javax.inject.Provider;
import java.util.Collections;

public class DefaultAdComponent implements AdComponent {
    public final Provider<Object> loadedEventsProvider = Collections::emptySet;
    public final Provider<Object> clickEventsProvider = Collections::emptySet;
    public final Provider<Object> impressionEventsProvider = Collections::emptySet;
    public final Provider<Object> appEventsProvider = Collections::emptySet;
    public final Provider<Object> videoEventsProvider = Collections::emptySet;
    public final Provider<Object> rewardEventsProvider = Collections::emptySet;
    public final Provider<Object> metadataEventsProvider = Collections::emptySet;
    public final Provider<Object> openEventsProvider = Collections::emptySet;
    public final Provider<Object> failureEventsProvider = Collections::emptySet;
    public final Parent parent = new Parent();

    /** The component it hangs off: default ad settings. */
    public static class Parent {
        public final Provider<AppSettings> settingsProvider = AppSettings::new;
    }

    /** The load's controller: it loads nothing. */
    @Override
    public Object getController() {
        return new Policy();
    }

    /** The load's result: it fails at once, as no ad is loaded. */
    @Override
    public Object getResult() {
        return new ImmediateFuture.Failed<>(new IllegalStateException("No ad is loaded"));
    }
}
