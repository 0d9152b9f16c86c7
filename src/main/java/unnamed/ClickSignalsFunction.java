/*
 * Async step for a Uri: it requests signals under a fixed name from the context, then chains a
 * ClickSignalsTask built from the context and that Uri, run on the context's executor. Input that
 * is not a Uri fails with a ClassCastException.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import android.net.Uri;

public final class ClickSignalsFunction implements AsyncFunction {
    public final UriUtils adsContext;

    public ClickSignalsFunction(UriUtils adsContext) {
        this.adsContext = adsContext;
    }

    @Override
    public final ListenableFuture apply(Object param) {
        UriUtils adsContext2 = this.adsContext;
        Uri uri = (Uri) param;
        ListenableFuture signals = adsContext2.requestSignals("google.afma.nativeAds.getPublisherCustomRenderedClickSignals");
        return FutureUtils.transformAsync(signals, new ClickSignalsTask(adsContext2, uri), adsContext2.executor);
    }
}
