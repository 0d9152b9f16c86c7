// Stand-in for the ads SDK's media-content binder interface (a native ad's media: aspect ratio, duration, video controller): lets the code compile and run; no native ad loads.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMediaContent extends IInterface {
    float getAspectRatio() throws RemoteException;

    void setMainImage(ObjectWrapper wrapper) throws RemoteException;

    ObjectWrapper getMainImage() throws RemoteException;

    float getDuration() throws RemoteException;

    float getCurrentTime() throws RemoteException;

    RemoteVideoController getVideoController() throws RemoteException;

    boolean hasVideoContent() throws RemoteException;

    void setOnMediaContentChangedListener(OnMediaContentChangedListener listener) throws RemoteException;
}
