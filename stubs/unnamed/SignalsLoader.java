// Stand-in for the ads SDK's signals loader (its remote signals client and the executors of its timeout and fallback): lets the code compile and run; no ad signals are requested.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class SignalsLoader {
    public SignalsClient signalsClient;
    public ScheduledExecutorService timeoutExecutor;
    public Executor fallbackExecutor;
}
