// Stand-in for the ads SDK's shared-preferences signal reader: lets the code compile and run; collects and sends no signals.
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class SharedPrefsBundleCallable implements Callable<BundleWriter<Bundle>> {
    public final SharedPrefsBundleProvider owner;

    public SharedPrefsBundleCallable(SharedPrefsBundleProvider owner) {
        this.owner = owner;
    }

    @Override
    public BundleWriter<Bundle> call() {
        return new SharedPrefsBundleWriter(new Bundle());
    }
}
