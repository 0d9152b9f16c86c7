/*
 * Runs a Dispatchable at once unless another dispatch is already in progress. In that case the new
 * one is posted to the main looper and runs later through DispatchCallback, so dispatches don't
 * nest.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CallbackDispatcher {
  private static final int WHAT_SYNC_MORE = 1;

  public final Handler handler =
      new Handler(Looper.getMainLooper(), new DispatchCallback());

  public boolean dispatching;

  public synchronized void dispatch(Dispatchable<?> dispatcher) {
    // A reentrant call from inside dispatcher.dispatch() lands here, because synchronized lets the
    // same thread back in.
    if (dispatching) {
      handler.obtainMessage(WHAT_SYNC_MORE, dispatcher).sendToTarget();
    } else {
      dispatching = true;
      dispatcher.dispatch();
      dispatching = false;
    }
  }

  public static final class DispatchCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
      boolean handled = false;
      switch (message.what) {
        case WHAT_SYNC_MORE:
          Dispatchable<?> dispatcher = (Dispatchable<?>) message.obj;
          dispatcher.dispatch();
          handled = true;
          break;
        default:
          break;
      }
      return handled;
    }
  }
}
