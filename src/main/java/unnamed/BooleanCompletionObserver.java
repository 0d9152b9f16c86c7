package unnamed;

import com.google.common.util.concurrent.FutureCallback;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Notifies the listener of the given {@link TimeoutWatcher} when the Future
 * completes successfully; the result value and failures are ignored.
 */
public final class BooleanCompletionObserver implements FutureCallback {
  public final TimeoutWatcher source;

  public BooleanCompletionObserver(TimeoutWatcher source) {
    this.source = source;
  }

  @Override
  public final void onSuccess(@NullableDecl Object result) {
    source.listener.notifyOnce();
  }

  @Override
  public final void onFailure(Throwable t) {
  }
}
