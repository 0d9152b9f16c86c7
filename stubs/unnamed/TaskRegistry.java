// Stand-in for the ads SDK's registry of running ad tasks: lets the code compile and run; it only keeps the tasks until they are done.
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TaskRegistry {
    public final Set<Object> tasks = Collections.synchronizedSet(new HashSet<>());
}
