// Stand-in for the ads SDK's ad-loader-builder creator binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public interface AdLoaderBuilderCreator extends IInterface {
    IBinder createAdLoaderBuilder(ObjectWrapper wrapper, String adUnitId, AdRequest request, int version);

    /** The remote creator: none can be loaded, as no ads SDK runs here. */
    default Object b(Context context) throws CreationException {
        throw new CreationException();
    }

    /** The remote creator could not be loaded. */
    final class CreationException extends Exception {
    }
}
