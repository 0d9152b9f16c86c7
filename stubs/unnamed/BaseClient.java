// Stand-in for a Play-services service client: lets the code compile and run; connects to nothing.
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IInterface;

public class BaseClient {
    public interface ConnectionListener {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Never connected, so there is no service. */
    public IInterface getService() throws DeadObjectException {
        throw new DeadObjectException();
    }

    public void disconnect() {
    }
}
