// Stand-in for the ads SDK's media content binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;

public interface MediaContent extends IInterface {
}
