// Stand-in for the ads SDK's native-ad-view-holder delegate creator binder interface: lets the code compile and run; creates nothing.
package unnamed;

import android.os.IInterface;

public interface DelegateCreatorStub extends IInterface {
}
