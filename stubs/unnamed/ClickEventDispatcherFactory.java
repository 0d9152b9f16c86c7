// Stand-in for an ads/analytics SDK piece the code only builds and passes around: lets the code compile and run; does nothing.
package unnamed;

import javax.inject.Provider;
import java.util.Collections;
import java.util.Set;

public class ClickEventDispatcherFactory implements Provider<Set<Object>> {
    public ClickEventDispatcherFactory(Object... args) {
    }

    /** The dispatcher's listeners: none, as no ad event happens. */
    @Override
    public Set<Object> get() {
        return Collections.emptySet();
    }
}
