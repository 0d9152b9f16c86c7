// Stand-in for an open DRM session of the ads SDK's video player (its state, threads and keys): lets the code compile and run; no DRM session opens.
package unnamed;

import android.media.MediaDrm;
import android.os.Handler;
import android.os.HandlerThread;

public class DrmSessionState implements DrmSession {
    public int referenceCount;
    public int state;
    public Handler postHandler;
    public Handler requestHandler;
    public HandlerThread requestThread;
    public Object crypto;
    public Exception error;
    public Object keyRequest;
    public Object provisionRequest;
    public byte[] sessionId;
    public MediaDrm mediaDrm;
    public final EventDispatcher<DrmEventListener> eventDispatcher = new EventDispatcher<>();
}
