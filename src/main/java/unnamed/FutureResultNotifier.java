/*
 * A callable that waits on each listed future in turn. It hands the fixed result to every non-null
 * BundleWriter those futures yield, then returns that result.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class FutureResultNotifier implements Callable {
  public final List futures;
  public final Object result;

  public FutureResultNotifier(List futures, Object result) {
    this.futures = futures;
    this.result = result;
  }

  @Override
  public final Object call() throws InterruptedException, ExecutionException {
    List futureList = this.futures;
    Object value = this.result;
    Iterator iterator = futureList.iterator();

    while (iterator.hasNext()) {
      ListenableFuture future = (ListenableFuture) iterator.next();
      // get blocks until the future finishes. A failed future throws ExecutionException, which
      // ends the loop, so the remaining writers are skipped.
      BundleWriter writer = (BundleWriter) future.get();
      if (writer != null) {
        writer.accept(value);
      }
    }

    return value;
  }
}
