/*
 * Names the remote native ad view holder delegate creator class and turns the binder it returns
 * into a callable interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class NativeAdViewHolderDelegateCreatorLoader extends RemoteCreatorBase {
  public NativeAdViewHolderDelegateCreatorLoader() {
    super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
  }

  @Override
  public final Object createFromBinder(IBinder binder) {
    if (binder == null) {
      return null;
    } else {
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
      // When queryLocalInterface returns the in-process stub, that stub is used directly;
      // otherwise the binder is wrapped in a DelegateCreatorProxy.
      return localInterface instanceof DelegateCreatorStub ? (DelegateCreatorStub)localInterface : new DelegateCreatorProxy(binder);
    }
  }
}
