/*
 * Passes a future's outcome to a ResultListener. A successful ResultBundle goes on as three values
 * or two, chosen by a flag and a minimum version, and a failure becomes an error message. Both
 * paths catch and drop a RemoteException from the listener.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

import android.os.RemoteException;

import androidx.annotation.Nullable;

public final class ResultCallbackAdapter implements FutureCallback {
  public final UriUtils threadContextInterceptor;
  public final ResultListener callback;

  public ResultCallbackAdapter(UriUtils threadContextInterceptor3, ResultListener callback) {
    this.threadContextInterceptor = threadContextInterceptor3;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(@Nullable Object o) {
    ResultBundle result = (ResultBundle) o;
    try {
      // The three-value form is used only when the enabled flag is true and the config version is
      // at least the flag's minimum; version 5 with minimum 5 qualifies.
      if (FlagRegistry.INSTANCE.values.get(SettingsKeys.EXTENDED_RESULT_ENABLED).booleanValue() &&
              threadContextInterceptor.config.version >= FlagRegistry.INSTANCE.values
                .get(SettingsKeys.EXTENDED_RESULT_MIN_VERSION)
                .intValue()) {
        // A null result is still reported, with every argument null.
        if (result == null) {
          callback.onResultWithExtras(null, null, null);

          return;
        }

        callback.onResultWithExtras(result.primary, result.secondary, result.extra);
        return;
      }

      if (result == null) {
        callback.onResult(null, null);

        return;
      }

      callback.onResult(result.primary, result.secondary);
    } catch (RemoteException e) {

    }
  }

  @Override
  public final void onFailure(Throwable throwable) {
    try {
      ResultListener callback1 = callback;
      String str = "Internal error. ";
      String str2 = String.valueOf(throwable.getMessage());
      // String.valueOf turns a null message into "null", so only an empty message leaves the bare
      // prefix "Internal error. ".
      callback1.onError(str2.length() != 0 ? str.concat(str2) : new String(str));
    } catch (RemoteException e) {

    }
  }
}
