package unnamed;

import com.google.common.util.concurrent.FutureCallback;

/**
 * A {@link FutureCallback} that passes its key and listener to the {@link ViewHolder} it receives.
 */
public final class KeyedConsumer implements FutureCallback {

  public final String key;

  public final RouteHandler value;

  public KeyedConsumer(String key, RouteHandler value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final void onFailure(Throwable t) {
    // do nothing
  }

  /**
   * Throws ClassCastException unless the accepted object is a ViewHolder.
   */
  @Override
  public final void onSuccess(Object holder) {
    ((ViewHolder) holder).registerHandler(key, value);
  }
}
