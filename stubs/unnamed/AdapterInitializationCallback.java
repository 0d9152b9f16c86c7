// Stand-in for the ads SDK's mediation adapter initialization callback: lets the code compile and run; no adapter initializes.
package unnamed;

import android.os.IInterface;

public interface AdapterInitializationCallback extends IInterface {
    void onAdapterInitialized(String value);
}
