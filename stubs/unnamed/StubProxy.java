// Stand-in for the ads SDK's app-event binder proxy: lets the code compile and run; sends nothing.
package unnamed;

import android.os.IBinder;

public class StubProxy implements IAppEventListener {
    private final IBinder remote;

    public StubProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onAppEvent(String name, String value) {
    }
}
