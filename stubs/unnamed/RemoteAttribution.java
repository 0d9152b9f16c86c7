// Stand-in for the ads SDK's native-ad attribution binder interface (its text and images): lets the code compile and run; no native ad loads.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteAttribution extends IInterface {
    String getText() throws RemoteException;

    List<?> getImages() throws RemoteException;
}
