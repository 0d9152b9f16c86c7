// Stand-in for Play services measurement's service connection: lets the code compile and run; connects to nothing.
package unnamed;

import android.os.Bundle;

import java.util.List;

public class AppMeasurementService {
    private final MeasurementLog log = new MeasurementLog();
    public RemoteService service;

    public MeasurementLog logger() {
        return log;
    }

    public boolean isConnected() {
        return service != null;
    }

    public void checkThread() {
    }

    public void resetIdleTimer() {
    }

    public void processPendingTasks() {
    }

    public void onRemoteCallCompleted() {
    }

    public ResultSender resultSender() {
        return new ResultSender();
    }

    public static final class ResultSender {
        public void sendBundleList(ResultCallback2 callback, List<Bundle> bundles) {
        }

        public void sendBundle(ResultCallback2 callback, Bundle bundle) {
        }
    }
}
