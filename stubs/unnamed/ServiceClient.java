// Stand-in for a Play services client connection: lets the code compile and run; connects to nothing.
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public class ServiceClient extends AppMeasurementService implements Api2.ApiClient {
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

    @Override
    public void setConnectionFailedListener(ClientBase.FailListener listener) {
    }

    @Override
    public void connect(AccountAccessor accountAccessor, Set<Scope> requiredPermissions) {
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public boolean isSilentAllowed() {
        return false;
    }

    @Override
    public boolean supportsAccount() {
        return false;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void setConnectionCallbacks(ClientBase.ConnectListener callbacks) {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public String getServiceName() {
        return "";
    }
}
