// Stand-in for Play services measurement's dynamite service: lets the code compile and run; registers and measures nothing.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public final Scheduler b = new Scheduler();

    /** An event listener handed to the service. */
    public static class a {
    }

    public static final class Scheduler {
        public Scheduler s() {
            return this;
        }

        public void C(a listener) {
        }
    }
}
