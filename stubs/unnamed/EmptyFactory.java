// Stand-in for the ads SDK's provider of an absent optional part: lets the code compile and run; it provides nothing.
package unnamed;

import javax.inject.Provider;
import java.util.Collections;
import java.util.Set;

public enum EmptyFactory implements Provider<Set<Object>> {
    INSTANCE;

    @Override
    public Set<Object> get() {
        return Collections.emptySet();
    }
}
