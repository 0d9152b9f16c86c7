package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Hands the installation ID to the sink once an entry is unregistered, registered or has a
 * register error; exceptions are never retried.
 */
public class TokenStateListener implements ErrorHandler {
    public final TaskCompletionSource<String> tokenSink;

    @Override
    public boolean shouldRetryResponse(InstallationEntry installationEntry) {
        // The cast assumes every entry passed here is an AutoEntry; any other type throws
        // ClassCastException.
        AutoEntry autoEntry = (AutoEntry) installationEntry;
        if ((autoEntry.registrationStatus == InstallationEnums.RegistrationStatus.UNREGISTERED)
                || (autoEntry.registrationStatus == InstallationEnums.RegistrationStatus.REGISTERED)
                || installationEntry.isRegisterError()) {
            this.tokenSink.trySetResult(autoEntry.installationId);
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldRetry(Exception exception) {
        return false;
    }

    public TokenStateListener(TaskCompletionSource<String> taskCompletionSource) {
        this.tokenSink = taskCompletionSource;
    }
}
