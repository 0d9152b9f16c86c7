// Stand-in for the ads SDK's native-ad icon binder interface: lets the code compile and run; no ad icon is received.
package unnamed;

import android.os.IInterface;

public interface NativeAdIcon extends IInterface {
}
