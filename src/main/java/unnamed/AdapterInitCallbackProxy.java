/*
 * Proxy for a remote adapter-initialization callback, bound to a binder under a fixed interface
 * descriptor; onAdapterInitialized writes its string into a request parcel and sends it as
 * transaction 3 through transactOneWay.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdapterInitCallbackProxy extends BinderProxy implements AdapterInitializationCallback
{
  public AdapterInitCallbackProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
  }
  
  @Override
  public final void onAdapterInitialized(String value)
  {
    Parcel parcel = newRequestParcel();
    parcel.writeString(value);
    transactOneWay(3, parcel);
  }
}
