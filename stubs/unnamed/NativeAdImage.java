// Stand-in for the ads SDK's native-ad image binder interface: lets the code compile and run; no ad image is ever received.
package unnamed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

public interface NativeAdImage extends IInterface {
    ObjectWrapper getDrawableWrapper() throws RemoteException;

    Uri getUri() throws RemoteException;

    double getAspectRatio() throws RemoteException;

    int getWidth() throws RemoteException;

    int getHeight() throws RemoteException;
}
