// Stand-in for the ads SDK's app-event binder interface: lets the code compile and run; receives nothing.
package unnamed;

public interface IAppEventListener extends android.os.IInterface {
    void onAppEvent(String name, String value) throws android.os.RemoteException;
}
