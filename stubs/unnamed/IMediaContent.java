// Stand-in for the ads SDK's media-content binder interface (a native ad's media: aspect ratio, duration, video controller): lets the code compile and run; no native ad loads.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMediaContent extends IInterface {
    float Y() throws RemoteException;

    void E1(ObjectWrapper wrapper) throws RemoteException;

    ObjectWrapper E5() throws RemoteException;

    float getDuration() throws RemoteException;

    float x0() throws RemoteException;

    RemoteVideoController getVideoController() throws RemoteException;

    boolean a2() throws RemoteException;

    void d6(OnMediaContentChangedListener listener) throws RemoteException;
}
