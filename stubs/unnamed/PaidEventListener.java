// Stand-in for the ads SDK's paid-event listener binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;

public interface PaidEventListener extends IInterface {
    void onPaidEvent(AdValueData paidEvent);
}
