// Stand-in for the ads SDK's native-ad icon binder stub: lets the code compile and run; no ad icon is received.
package unnamed;

import android.os.IBinder;

public final class NativeAdIconImpl {
    /** The icon behind the binder (null for none). */
    public static NativeAdIcon asInterface(IBinder binder) {
        // Any non-null binder is wrapped as is, while a generated AIDL asInterface first tries
        // queryLocalInterface.
        return binder == null ? null : () -> binder;
    }
}
