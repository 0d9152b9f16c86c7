// Stand-in for the ads SDK's proxy to a remote delegate creator: lets the code compile and run; never calls the remote.
package unnamed;

import android.os.IBinder;

public final class DelegateCreatorProxy implements DelegateCreatorStub {
    public final IBinder remote;

    public DelegateCreatorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
