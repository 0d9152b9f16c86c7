// Stand-in for the ads SDK's video controller of an ad web view (takes the media-content listener under its lock): lets the code compile and run; no ad video plays, so the listener is never told anything.
package unnamed;

import android.os.Binder;
import android.os.IBinder;

public class PlaybackController2 extends Binder implements VideoController {
    public final Object lock = new Object();
    public OnMediaContentChangedListener listener;

    @Override
    public IBinder asBinder() {
        return this;
    }
}
