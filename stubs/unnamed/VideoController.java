// Stand-in for the ads SDK's native-ad video controller binder interface: lets the code compile and run; plays nothing.
package unnamed;

import android.os.IInterface;

public interface VideoController extends IInterface {
}
