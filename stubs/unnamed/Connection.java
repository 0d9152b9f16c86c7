// Stand-in for the Firebase/Play-services service connection ConnectionFactory builds: lets the code compile and run; connects to and fetches nothing.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class Connection {
    public Connection(Settings settings, Context context, ScheduledExecutorService scheduledExecutor, Executor executor, int timeoutMinutes) {
    }
}
