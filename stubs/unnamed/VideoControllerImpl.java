// Stand-in for the ads SDK's video-controller binder stub: lets the code compile and run; no ad video plays.
package unnamed;

import android.os.IBinder;

public final class VideoControllerImpl {
    /** The controller behind the binder (null for none). */
    public static VideoController asInterface(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
