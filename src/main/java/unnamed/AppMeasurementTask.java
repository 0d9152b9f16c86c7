/*
 * Holds a service and a listener captured at construction; run passes that listener to C on the
 * object returned by s() of the service's b field.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class AppMeasurementTask
      implements Runnable {
        public final AppMeasurementDynamiteService service;
        public final AppMeasurementDynamiteService.a listener;

        public AppMeasurementTask(AppMeasurementDynamiteService appmeasurementdynamiteservice, AppMeasurementDynamiteService.a a1) {
            service = appmeasurementdynamiteservice;
            listener = a1;
        }

        @Override
        public final void run() {
            service.b.s().C(listener);
        }
    }
