/*
 * Hands the task, wrapped in a LocalObjectWrapper, to service.h.B6. When B6 returns false or
 * throws RemoteException, it runs the task directly on the calling thread instead.
 */
package unnamed;

import android.os.RemoteException;

public final class SafeRunnable implements Runnable {
  public final pt4 service;
  public final Runnable task;

  public SafeRunnable(pt4 service, Runnable task) {
    this.service = service;
    this.task = task;
  }

  @Override
  public final void run() {
    pt4 service = this.service;
    Runnable runnable = this.task;

    try {
        if (false) {
            throw (RemoteException) null;
        }
        boolean result = service.h.B6(new LocalObjectWrapper<>(runnable));
        // Run the task directly if B6 returns false
        if (!result) {
            runnable.run();
        }
    } catch (RemoteException e) {
        runnable.run();
    }
  }
}
