/*
 * Fetches, when run, the conditional properties for a package, origin and filter over the
 * measurement service's remote connection, converts them to a list of Bundles, and passes that
 * list to the callback through the service's result sender. A missing connection or a
 * RemoteException is logged and answered with an empty list.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ConditionalPropertiesFetcher implements Runnable {
    public final String packageName;
    public final String origin;
    public final ConditionFilter filter;
    public final ResultCallback2 callback;
    public final AppMeasurementService service;

    @Override // java.lang.Runnable
    public final void run() {
        // Starts empty so the finally block has a list to send even when no remote call succeeds.
        ArrayList<Bundle> arrayList = new ArrayList<>();
        try {
            // Read once into a local so the null check and the remote call use the same reference.
            RemoteService remoteService = this.service.service;
            if (remoteService == null) {
                this.service.logger().error.logTwoArgs("Failed to get conditional properties; not connected to service", this.packageName, this.origin);
            } else {
                arrayList = Convert.toBundleList(remoteService.getConditionalProperties(this.packageName, this.origin, this.filter));
                this.service.onRemoteCallCompleted();
            }
        } catch (RemoteException e) {
            this.service.logger().error.logThreeArgs("Failed to get conditional properties; remote exception", this.packageName, this.origin, e);
        } finally {
            this.service.resultSender().sendBundleList(this.callback, arrayList);
        }
    }

    public ConditionalPropertiesFetcher(AppMeasurementService appMeasurementService, String str, String str2, ConditionFilter conditionFilter, ResultCallback2 callback) {
        this.service = appMeasurementService;
        this.packageName = str;
        this.origin = str2;
        this.filter = conditionFilter;
        this.callback = callback;
    }
}
