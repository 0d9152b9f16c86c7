/*
 * API call that runs doRun on a client connection and turns failures into exceptions on a
 * TaskCompletionSource. Remote failures become StatusException, runtime failures pass through
 * unchanged, and a lost connection is also rethrown. doExecute sets only failures, so doRun must
 * set the success result.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class TaskApiCall<T> extends ApiCall {

    public final TaskCompletionSource<T> completer;

    public TaskApiCall(int msgId, TaskCompletionSource<T> completer) {
        super(msgId);
        this.completer = completer;
    }

    @Override
    public final void doExecute(ApiManager.ClientConnection<?> client) throws DeadObjectException {
        try {
            doRun(client);
        } catch (DeadObjectException e) {
            // A dead connection fails the task and is rethrown, so the caller also sees the lost
            // connection.
            completer.setException(new StatusException(StatusUtil.toStatus(e)));
            throw e;
        } catch (RemoteException e) {
            // Other remote failures are converted to a Status and end here without a rethrow.
            completer.setException(new StatusException(StatusUtil.toStatus(e)));
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }

    public abstract void doRun(ApiManager.ClientConnection<?> client) throws RemoteException;

    @Override
    public void setFailure(@NonNull Status status) {
        completer.setException(new StatusException(status));
    }

    @Override
    public void onException(@NonNull RuntimeException e) {
        completer.setException(e);
    }
}
