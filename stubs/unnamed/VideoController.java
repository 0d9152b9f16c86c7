// Stand-in for the ads SDK's native-ad video controller binder interface: lets the code compile and run; plays nothing, so the video's aspect ratio, duration and position are unknown (0).
package unnamed;

import android.os.RemoteException;

public interface VideoController extends RemoteVideoController {
    default float getAspectRatio() throws RemoteException {
        return 0.0f;
    }

    default float getDuration() throws RemoteException {
        return 0.0f;
    }

    default float getCurrentTime() throws RemoteException {
        return 0.0f;
    }
}
