// Stand-in for the analytics (measurement) string-provider binder interface: lets the code compile and run; provides nothing.
package unnamed;

import android.os.IInterface;

public interface StringProviderContract extends IInterface {
}
