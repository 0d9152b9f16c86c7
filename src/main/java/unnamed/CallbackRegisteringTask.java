/*
 * Snapshot subclass whose startCallbacks starts every callback through the SetProvider2 host. The
 * same host goes to the superclass constructor and is also stored in callbackHost for that
 * dispatch.
 */
package unnamed;

import com.journeyapps.barcodescanner.Decoder;

public final class CallbackRegisteringTask extends Snapshot {
    public final SetProvider2 callbackHost;

    public CallbackRegisteringTask(
            final Session2 session,
            final OneShotNotifier oneShotNotifier,
            final Decoder eventSource,
            final Clock clock,
            final Scheduler scheduler,
            final Settings2 device,
            final Analytics appInfo,
            final Policy policy,
            final Reporter connectivityHelper,
            final SetProvider2 callbackHost) {
        super(session, oneShotNotifier, eventSource, clock, scheduler, device, appInfo, policy, connectivityHelper, callbackHost);
        // This field is assigned only after super returns, so it is still null while the Snapshot
        // constructor runs.
        this.callbackHost = callbackHost;
    }

    @Override
    public final void startCallbacks() {
        // Calls start on each callback, in whatever order dispatch uses.
        this.callbackHost.dispatch(EventType::start);
    }
}
