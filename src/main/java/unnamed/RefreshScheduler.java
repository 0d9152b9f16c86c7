/*
 * Schedules a storage refresh after either a success or failure callback, provided the
 * refreshEnabled setting is on and a static count, shared by every instance under one lock, is
 * below the refreshLimit setting. Scheduling attaches a StorageCallback to the future from the
 * storage manager's supplier, runs it on the shared pool executor, then increments the count.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class RefreshScheduler implements SuccessListener, FailureListener {

    public static final Object lock = new Object();
    public static int scheduledCount = 0;

    public final StorageManager storageManager;

    public RefreshScheduler(StorageManager session) {
        this.storageManager = session;
    }

    @Override
    public final void onFailure(AdErrorParcel error) {
        // Failure schedules with false, success with true; the flag is passed on to
        // StorageCallback.
        scheduleRefresh(false);
    }

    @Override
    public final void onSuccess() {
        scheduleRefresh(true);
    }

    public final void scheduleRefresh(boolean enableCloseImpressionOnAdScheduled) {
        if (!AppComponent2.instance.settings.get(SettingsKeys.refreshEnabled).booleanValue()) {
            return;
        }
        boolean isEnabled = false;
        synchronized (lock) {
            if (scheduledCount < AppComponent2.instance.settings.get(SettingsKeys.refreshLimit).intValue()) {
                isEnabled = true;
            }
        }
        if (isEnabled) {
            StorageManager storageManager = this.storageManager;
            ListenableFuture future = storageManager.futureSupplier.get();
            StorageCallback callback = new StorageCallback(storageManager, enableCloseImpressionOnAdScheduled);
            java.util.concurrent.Executor executor = ThreadPools.executor;
            future.addListener(new FutureCallbackTask(future, callback), executor);
            synchronized (lock) {
                scheduledCount++;
            }
        }
    }
}
