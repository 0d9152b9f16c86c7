/*
 * A stateless consumer that tells the listeners held by a Storage value that an ad was opened and
 * that an impression happened.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallbackNotifier implements ObjectConsumer {
  public static final ObjectConsumer INSTANCE = new RemoteCallbackNotifier();

  @Override
  public final void accept(Object value) {
    Storage storage = (Storage)value;
    // Each reference is read on its own and an empty one skips its call. A RemoteException is
    // logged and does not stop the second call.
    Object listener = storage.callbackRef.get();
    if (listener != null) {
      try {
        ((AdEventListener)listener).onAdOpened();
      } catch (RemoteException e) {
        AdUtil.logError("#007 Could not call remote method.", e);
      }
    }

    Object impressionListener = storage.closeRef.get();
    if (impressionListener != null) {
      try {
        ((AdImpressionListener)impressionListener).onAdImpression();
      } catch (RemoteException e) {
        AdUtil.logError("#007 Could not call remote method.", e);
      }
    }

  }
}
