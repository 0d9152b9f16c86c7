/*
 * Task that asks the remote measurement service for an app's user properties and always delivers a
 * Bundle to the callback. The Bundle is empty when there is no connection or when the remote call
 * fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class UserPropertiesFetcher
  implements Runnable
{
  public final MeasurementServiceClient owner;
  public final String appId;
  public final String origin;
  public final boolean includeInternal;
  public final ConditionFilter requestInfo;
  public final ResultCallback2 callback;
  
  @Override
  public final void run()
  {
    Bundle properties = new Bundle();
    try
    {
      RemoteService service = this.owner.service;
      // With no service connection the error is only logged; no reconnect is attempted here.
      if (service == null)
      {
        this.owner.logger().errorLog.log("Failed to get user properties; not connected to service", this.appId, this.origin);
      }
      else
      {
        properties = BundleUtils.toBundle(service.getUserProperties(this.appId, this.origin, this.includeInternal, this.requestInfo));
        // updateConnection runs only after a successful fetch.
        this.owner.updateConnection();
      }
    }
    catch (RemoteException e)
    {
      this.owner.logger().errorLog.log("Failed to get user properties; remote exception", this.appId, e);
    }
    finally
    {
      // Because this is in finally, the callback runs on every path, even if an unchecked
      // exception is then rethrown.
      this.owner.dispatcher().sendBundle(this.callback, properties);
    }
  }
  
  public UserPropertiesFetcher(MeasurementServiceClient owner, String appId, String origin, boolean includeInternal, ConditionFilter requestInfo, ResultCallback2 callback)
  {
    this.owner = owner;
    this.appId = appId;
    this.origin = origin;
    this.includeInternal = includeInternal;
    this.requestInfo = requestInfo;
    this.callback = callback;
  }
}
