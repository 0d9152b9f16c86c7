// Stand-in for the analytics (measurement) service callback: lets the code compile and run; records and sends nothing.
package unnamed;

import android.content.Intent;

public interface MeasurementServiceCallback {
    boolean hasCompletedUpload(int startId);

    void completeWakefulIntent(Intent intent);
}
