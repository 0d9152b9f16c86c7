// Stand-in for the ads SDK's ad-choices info binder interface: lets the code compile and run; shows nothing.
package unnamed;

import android.os.IInterface;

public interface AdChoices extends IInterface {
}
