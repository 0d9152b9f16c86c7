/*
 * Runnable that delivers a conditional user property through the measurement client's remote
 * service. run reads the service once; if it is null, run logs that the data is discarded and
 * returns early, so onServiceUsed is skipped. Otherwise it sends through the client or straight to
 * the service, then reports the service as used.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

public final class ConditionalUserPropertyTask implements Runnable {
    public final ConditionalProperty userProperty;
    public final ConditionFilter timestamp;
    public final ConditionalProperty appInfo;
    public final boolean includeValue;
    public final boolean sendInternal;
    public final MeasurementClient measurement;

    public ConditionalUserPropertyTask(MeasurementClient measurement, boolean z, ConditionalProperty userProperty,
                                ConditionFilter timestamp, ConditionalProperty appProperty) {
        this.measurement = measurement;
        this.sendInternal = true;
        this.includeValue = z;
        this.userProperty = userProperty;
        this.timestamp = timestamp;
        this.appInfo = appProperty;
    }

    @Override
    public final void run() {
        // Reading the service into a local makes the null check and the send use the same
        // reference.
        RemoteService RemoteService = this.measurement.service;
        if (RemoteService == null) {
            this.measurement.getLogger().errors.log("Discarding data. Failed to send conditional user property to service");
            return;
        }

            if (this.sendInternal) {
                // When includeValue is true, the property is passed as null and only the timestamp
                // filter goes out.
                this.measurement.sendProperty(RemoteService, this.includeValue ? null : this.userProperty,
                        this.timestamp);
            } else {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // An empty appId selects sendForApp with the filter; otherwise only the
                    // property is sent.
                    if (TextUtils.isEmpty(this.appInfo.appId)) {
                        RemoteService.sendForApp(this.userProperty, this.timestamp);
                    } else {
                        RemoteService.send(this.userProperty);
                    }
                } catch (RemoteException e) {
                    this.measurement.getLogger().errors.logWithValue("Failed to send conditional user property to the service", e);
                }
            }
        // Reached after either send branch, including a logged RemoteException, but never when the
        // service was missing.
        this.measurement.onServiceUsed();
    }
}
