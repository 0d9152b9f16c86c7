/*
 * Callable that reads a tracking key from the fetcher's provider and returns a result that later
 * puts it into a Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Collects the view signals of the fetcher's session into the request as "ms". */
public final class SignalsTask implements Callable<SignalsResult> {
    public final SignalsFetcherTask fetcher;

    public SignalsTask(SignalsFetcherTask fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public SignalsResult call() {
        // Read once when call runs; the lambda captures that string.
        final String signals = fetcher.signalProvider.getTrackingKey(fetcher.context, fetcher.sessionKey, null);
        return bundle -> ((Bundle) bundle).putString("ms", signals);
    }
}
