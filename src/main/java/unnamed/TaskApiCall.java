package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class TaskApiCall<T> extends ApiCall {

    public final CompletionSink<T> completer;

    public TaskApiCall(int msgId, CompletionSink<T> completer) {
        super(msgId);
        this.completer = completer;
    }

    @Override
    public final void doExecute(ApiManager.ClientConnection<?> client) throws DeadObjectException {
        try {
            doRun(client);
        } catch (DeadObjectException e) {
            completer.setError(new StatusException(StatusUtil.toStatus(e)));
            throw e;
        } catch (RemoteException e) {
            completer.setError(new StatusException(StatusUtil.toStatus(e)));
        } catch (RuntimeException e) {
            completer.setError(e);
        }
    }

    public abstract void doRun(ApiManager.ClientConnection<?> client) throws RemoteException;

    @Override
    public void setFailure(@NonNull Status status) {
        completer.setError(new StatusException(status));
    }

    @Override
    public void onException(@NonNull RuntimeException e) {
        completer.setError(e);
    }
}
