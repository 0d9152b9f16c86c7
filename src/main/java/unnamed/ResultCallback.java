/*
 * A Binder interface for delivering a wrapped object with a measurement service and for reporting
 * success or failure.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void deliverResult(ObjectWrapper obj, MeasurementService service);

    void onSuccess();

    void onFailure(Throwable exception);
}
