/*
 * IInterface subtype with a single no-argument callback, onDisconnected.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceListener extends IInterface {
    void onDisconnected();
}
