// Stand-in for the ads SDK's ad-loader builder binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;

public interface AdLoaderBuilder extends IInterface {
}
