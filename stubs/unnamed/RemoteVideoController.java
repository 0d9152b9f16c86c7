// Stand-in for the ads SDK's video-controller binder interface: lets the code compile and run; no ad video plays.
package unnamed;

import android.os.IInterface;

public interface RemoteVideoController extends IInterface {
}
