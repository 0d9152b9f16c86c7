// Stand-in for a Play services client connection: lets the code compile and run; connects to nothing.
package unnamed;

public class ServiceClient extends AppMeasurementService {
    public ServiceClient(Object... args) {
    }

    public MeasurementLog getLogger() {
        return logger();
    }

    public void startIdleTimer() {
        resetIdleTimer();
    }

    public void runQueuedTasks() {
        processPendingTasks();
    }
}
