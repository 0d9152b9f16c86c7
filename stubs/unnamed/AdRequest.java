// Stand-in for the ads SDK's ad request (a binder interface): lets the code compile and run; no ad is requested.
package unnamed;

import android.os.IInterface;

public interface AdRequest extends IInterface {
}
