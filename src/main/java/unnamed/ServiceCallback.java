/*
 * Binder interface that delivers a CustomRenderedAd result through one callback.
 */
package unnamed;

import android.os.IInterface;

public abstract interface ServiceCallback extends IInterface
{
  public abstract void onResultReceived(CustomRenderedAd result);
}
