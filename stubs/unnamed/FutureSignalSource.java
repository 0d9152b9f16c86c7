// Stand-in for the ads SDK's signal source that puts the request's signal string into the ad request: lets the code compile and run; no ad request is made.
package unnamed;

import java.util.concurrent.Executor;

public final class FutureSignalSource {
    public final PendingValue<String> signals;
    public final Executor executor;

    public FutureSignalSource(PendingValue<String> signals, Executor executor) {
        this.signals = signals;
        this.executor = executor;
    }
}
