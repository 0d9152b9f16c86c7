// Stand-in for the ads SDK's HTTP assets cache callback binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;

public interface CacheCallback extends IInterface {
}
