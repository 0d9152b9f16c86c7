/*
 * Turns a request into a future for its response. Rejected identifiers fail at once with an
 * internal error; all others share the signals client's single result future. That future is
 * bounded by a timeout read from settings, in seconds. Any failure goes to a fallback handler that
 * keeps the caller's Binder uid, and the outcome is mapped to a response on the callback executor.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import android.os.Binder;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class TimedRequestHandler implements AsyncFunction {
   public Executor callbackExecutor;
   public SignalsLoader signalsLoader;

   public TimedRequestHandler(Executor callbackExecutor, SignalsLoader signalsLoader) {
      this.callbackExecutor = callbackExecutor;
      this.signalsLoader = signalsLoader;
   }

   @Override
   public final ListenableFuture apply(Object input) {
      ErrorInfo request = (ErrorInfo) input;
      SignalsLoader loader = this.signalsLoader;
      // A missing loader ends in a NullPointerException from throw null.
      if (loader == null) {
         throw null;
      } else {
         String identifier = request.identifier;
         ListenableFuture result;
         if (AppComponents.instance.adUtils.isRejected(identifier)) {
            result = new ImmediateFuture.Failed<>(new RequestException(ErrorCode.INTERNAL_ERROR));
         } else {
            SignalsClient client = loader.signalsClient;
            // Only the first request starts the client; later calls reuse the same result future
            // under the lock, whatever request they carry.
            synchronized(client.lock) {
               if (!client.started) {
                  client.started = true;
                  client.request = request;
                  client.client.start();
                  // onResult is hooked once, when the client starts, and runs on the shared
                  // default pool.
                  client.result.addListener(() -> {client.onResult();}, ThreadPools.defaultExecutor);
               }

               result = client.result;
            }
         }

         // The uid is read here, on the thread that entered apply and before work moves to other
         // executors, so the fallback sees the binder caller.
         int callingUid = Binder.getCallingUid();
         ChainableFuture chain = ChainableFuture.from(result);
         FlagTemplate<Integer> timeoutFlag = SettingsKeys.requestTimeoutSeconds;
         // The timeout is applied before the fallback, and the fallback catches any Throwable, so
         // a timeout reaches the fallback too. Rejected requests also pass through this chain, and
         // ResponseMapper then runs on the callback executor.
         return FutureUtils.transform(chain.withTimeout(AppComponent2.instance.flagStore.getValue(timeoutFlag).intValue(), TimeUnit.SECONDS, loader.timeoutExecutor).catchWithFallback(Throwable.class, new FallbackHandler(loader, request, callingUid), loader.fallbackExecutor), new ResponseMapper(request), this.callbackExecutor);
      }
   }
}
