package unnamed;

/**
 * Runnable that hands its stored event to the registrar's addListener and catches any Throwable,
 * so a failing call never escapes run.
 */
public final class EmitEventTask implements Runnable {

    public final ListenerRegistrar listener;
    public final Object event;

    public EmitEventTask(ListenerRegistrar listener, Object event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void run() {
        ListenerRegistrar listener = this.listener;
        Object event = this.event;

        try {
            listener.addListener(event);
        } catch (Throwable throwable) {
            // A failure is sent to the crash reporter under the tag "EventEmitter.notify" and then
            // logged.
            AppComponents.instance.crashReporter.report(throwable, "EventEmitter.notify");
            Logger4.logCaughtException();
        }
    }
}
