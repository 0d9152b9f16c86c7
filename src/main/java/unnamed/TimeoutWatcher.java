/*
 * Tracks whether an operation completes, fails or times out, and fires a one-shot notifier. start
 * arms the timeout only when the timeout flag is on and the trigger mode is 2: a zero timeout
 * notifies at once, and otherwise an observer is attached to the completion result and a timeout
 * task is scheduled. complete and fail settle the result once and cancel the pending timeout.
 * onStop notifies in trigger modes 0 and 1, and the other callbacks do nothing.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatcher implements LifecycleListener3, Sink, EventType, Startable, TargetListener {
    public ScheduledFuture<?> timeoutFuture;
    /**
     * Settled at most once: the isDone check inside the synchronized complete and fail turns any
     * later call into a no-op.
     */
    public SettableResult<Boolean> completion = new SettableResult<>();
    public final OneShotNotifier listener;
    public final AppSettings options;
    public final ScheduledExecutorService scheduler;
    public final Executor executor;

    public TimeoutWatcher(OneShotNotifier listener, AppSettings options, ScheduledExecutorService scheduler, Executor executor) {
        this.listener = listener;
        this.options = options;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final void start() {
        FlagTemplate<Boolean> flag = SettingsKeys.timeoutEnabled;
        // AppComponent2.instance must be set before start runs. If either condition fails, nothing
        // is scheduled and no observer is attached.
        if (AppComponent2.instance.flags.get(flag).booleanValue() && this.options.triggerMode == 2) {
            // A zero timeout notifies directly, with no observer and no scheduled task.
            if (this.options.timeoutMillis == 0) {
                this.listener.notifyOnce();
                return;
            }
            ObservableFuture future = this.completion;
            BooleanCompletionObserver lifecycle3 = new BooleanCompletionObserver(this);
            Executor executor = this.executor;
            // The observer runs on the given executor once the completion result settles.
            future.addListener(new FutureCallbackTask<>(future, lifecycle3), executor);
            // The future is kept so that complete or fail can cancel it; a timeoutMillis of 5000
            // fires after five seconds.
            this.timeoutFuture = this.scheduler.schedule(new TimeoutTask(this), this.options.timeoutMillis, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public final void onEvent() {
    }

    @Override
    public final synchronized void complete() {
        if (this.completion.isDone()) {
            return;
        }
        if (this.timeoutFuture != null) {
            // cancel(true) also interrupts the timeout task if it is already running.
            this.timeoutFuture.cancel(true);
        }
        this.completion.set(Boolean.TRUE);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onMessageReceived(Request request, String str, String str2) {
    }

    @Override
    public final void onPause2() {
    }

    @Override
    public final void onResume2() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        // Modes 0 and 1 notify on stop, while mode 2 uses the timeout path set up in start.
        if (this.options.triggerMode == 0 || this.options.triggerMode == 1) {
            this.listener.notifyOnce();
        }
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final synchronized void fail(AdErrorParcel error) {
        if (this.completion.isDone()) {
            return;
        }
        if (this.timeoutFuture != null) {
            this.timeoutFuture.cancel(true);
        }
        // The AdErrorParcel error is dropped. Completion fails with a plain Exception.
        this.completion.setException(new Exception());
    }
}
