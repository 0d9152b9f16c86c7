// Stand-in for the ads SDK's ad-overlay creator binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface OverlayCreator extends IInterface {
    IBinder createOverlay(ObjectWrapper activity);
}
