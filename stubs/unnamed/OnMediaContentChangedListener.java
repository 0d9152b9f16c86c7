// Stand-in for the ads SDK's media-content change listener (binder interface): lets the code compile and run; no native ad loads, so nothing changes.
package unnamed;

import android.os.IInterface;

public interface OnMediaContentChangedListener extends IInterface {
}
