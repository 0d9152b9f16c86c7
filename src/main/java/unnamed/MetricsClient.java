/*
 * The constructor starts the worker thread and the connection. onConnected requests ClientMetrics
 * for the package and session names and puts the answer into resultQueue. Connection failure,
 * suspension and request errors put errorResult instead. Callers take the result from resultQueue,
 * which is unbounded, so put does not wait for space.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Client that connects to a remote service on its own handler thread and puts the result
 * into a queue. It disconnects and stops the thread once a result was requested.
 */
public final class MetricsClient implements ClientCallbacks.ConnectedListener, ClientCallbacks.FailedListener {

  public final String packageName;
  public final String sessionName;
  public final LinkedBlockingQueue<ClientMetrics> resultQueue;
  public final HandlerThread workerThread;
  public GassServiceClient serviceClient;

  public MetricsClient(Context context, String appPackage, String appCode) {
    this.packageName = appPackage;
    this.sessionName = appCode;

    workerThread = new HandlerThread("GassClient");
    workerThread.start();

    serviceClient = new GassServiceClient(
      context, workerThread.getLooper(), /*connectionCallbacks=*/ this, /*connectionFailedListener=*/
      this, 9200000);

    // The queue is created before startConnection so that callbacks from the connection find it
    // ready.
    resultQueue = new LinkedBlockingQueue<>();
    serviceClient.startConnection();
  }

  @Override
  public final void onConnected(Bundle bundle) {
    // If getService throws, service stays null and onConnected returns without queueing a result.
    GassService service = null;
    try {
      service = serviceClient.getService();
    } catch (DeadObjectException | IllegalStateException e) {
    }

    if (service != null) {
      try {
        ClientMetrics result =
            service.request(new GassRequest(packageName, sessionName))
                .getResult();
        // Any Throwable from the request, including a failed put, leads to an error result being
        // queued instead.
        resultQueue.put(result);
      } catch (Throwable e) {
        try {
          resultQueue.put(errorResult());
        } catch (InterruptedException ex) {
          // ignore
        }
      } finally {
        // Runs after both success and error, disconnecting and stopping the worker thread, so each
        // instance serves a single request.
        disconnect();
        workerThread.quit();
      }
    }
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    try {
      resultQueue.put(errorResult());
    } catch (InterruptedException e) {
      // ignore
    }
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    try {
      resultQueue.put(errorResult());
    } catch (InterruptedException e) {
      // ignore
    }
  }

  public final void disconnect() {
    if (serviceClient != null
        && (serviceClient.isConnected() || serviceClient.isConnecting())) {
      serviceClient.disconnect();
    }
  }

  /**
   * Builds a ClientMetrics whose only field set is status 32768; the failure, suspension and
   * request-error paths queue this value.
   */
  public static ClientMetrics errorResult() {
    ClientMetrics.ClientMetricsBuilder builder = ClientMetrics.newBuilder();
    builder.setStatus(32768L);
    return builder.build();
  }
}
