// Stand-in for the ads SDK's set module: lets the code compile and run; provides no listeners.
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public class SetModule {
    public static Set provideSet(Object value, Executor executor) {
        return Collections.emptySet();
    }
}
