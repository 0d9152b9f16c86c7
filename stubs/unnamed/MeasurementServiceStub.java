// Stand-in for the measurement module's service binder stub: lets the code compile and run; only a service in this process is used, never a remote module.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class MeasurementServiceStub {
    public static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";

    public static MeasurementService asInterface(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
        // Remote binders give null; generated AIDL returns a proxy instead.
        return local instanceof MeasurementService ? (MeasurementService) local : null;
    }
}
