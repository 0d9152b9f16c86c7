/*
 * Task that checks whether the service's delegate reports the upload for its start id as done. If
 * so, it logs that and completes the captured wakeful intent; otherwise it does nothing.
 */
package unnamed;

import android.content.Intent;

public final class ServiceIntentRunnable
  implements Runnable
{
  public final ServiceHolder service;
  public final int startId;
  public final LogContext logger;
  public final Intent intent;
  
  @Override
  public final void run()
  {
    ServiceHolder service = this.service;
    int startId = this.startId;
    LogContext logger = this.logger;
    Intent intent = this.intent;
    // The delegate must be a MeasurementServiceCallback or the cast throws.
    if (((MeasurementServiceCallback)service.delegate).hasCompletedUpload(startId))
    {
      logger.verboseLog.log("Local AppMeasurementService processed last upload request. StartId", startId);
      // This message goes to the service's own logger, not the captured one.
      service.getLogger().verboseLog.log("Completed wakeful intent.");
      ((MeasurementServiceCallback)service.delegate).completeWakefulIntent(intent);
    }
  }
  
  public ServiceIntentRunnable(ServiceHolder service, int startId, LogContext logger, Intent intent)
  {
    this.service = service;
    this.startId = startId;
    this.logger = logger;
    this.intent = intent;
  }
}
