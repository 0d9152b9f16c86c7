// Stand-in for the ads SDK's in-stream ad callback binder interface: lets the code compile and run; no ad is ever loaded.
package unnamed;

import android.os.IInterface;

public interface InstreamAdCallback extends IInterface {
}
