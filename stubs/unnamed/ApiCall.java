// Stand-in for a Play-services client API call: lets the code compile and run; no call reaches Play services.
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall {
    public final int msgId;

    public ApiCall(int msgId) {
        this.msgId = msgId;
    }

    public abstract void doExecute(ApiManager.ClientConnection<?> client) throws DeadObjectException;

    public abstract void setFailure(Status status);

    public abstract void onException(RuntimeException e);
}
