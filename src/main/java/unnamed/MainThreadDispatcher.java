/*
 * A component that never asks for initialization, passes lock attempts to its wait tracker and
 * lazily creates one handler bound to the main looper. The three trackers each receive this
 * instance as field initializers, so they exist once the superclass constructor has returned and
 * before the constructor body runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.WorkerThread;

public final class MainThreadDispatcher extends BaseComponent {

    public final LockTracker lockState = new LockTracker(this);
    public final WaitTracker waitState = new WaitTracker(this);
    public final SignalTracker signalState = new SignalTracker(this);

    public Handler handler;

    public MainThreadDispatcher(FetchRequest request) {
        super(request);
    }

    @Override
    public final boolean needsInitialization() {
        return false;
    }

    public final boolean tryLock(boolean checkState, boolean attempt, long arguments) {
        return this.waitState.tryLock(checkState, attempt, arguments);
    }

    @WorkerThread
    public final void ensureHandler() {

        this.checkInitialized();

        // The handler is created only on the first call, and later calls reuse it;
        // checkInitialized still runs on every call.
        if(this.handler == null) {
            this.handler = new LooperHandler(Looper.getMainLooper());
        }
    }
}
