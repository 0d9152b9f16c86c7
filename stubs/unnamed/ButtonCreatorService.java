// Stand-in for Play-services' sign-in button creator binder interface: lets the code compile and run; no sign-in button is made remotely.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ButtonCreatorService extends IInterface {
    ObjectWrapper createSignInButton(ObjectWrapper wrappedContext, AccountScopesRequest attrs) throws RemoteException;
}
