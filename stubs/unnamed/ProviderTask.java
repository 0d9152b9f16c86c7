// Stand-in for the ads SDK's consent-signal reader: lets the code compile and run; reads and sends no consent signals.
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class ProviderTask implements Callable<ConsentBundleWriter> {
    public final ContextTaskProvider owner;

    public ProviderTask(ContextTaskProvider owner) {
        this.owner = owner;
    }

    @Override
    public ConsentBundleWriter call() {
        return new ConsentBundleWriter(null, null, new Bundle(), new AccessMarker());
    }
}
