/*
 * A single shared holder for the lock screen's context and views. Its fields are set from outside
 * and read by listeners, so they stay null until the overlay fills them.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.ralmedex.converter.compress.views.PINLockLayout;
import com.ralmedex.converter.compress.views.ServiceLayout;

/** The views of the lock screen now showing, set up by LockScreenOverlay and used by its listeners. */
public class ScreenLockManager {
    public static final ScreenLockManager INSTANCE = new ScreenLockManager();

    public Context context;
    public ServiceLayout serviceLayout;
    public ImageView passcodeShortcut;
    public ImageView settingsShortcut;
    public PINLockLayout pinLockLayout;
}
