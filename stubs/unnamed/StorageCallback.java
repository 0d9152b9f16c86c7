// Stand-in for the ads SDK's callback that stores refreshed offline signals: lets the code compile and run; stores nothing.
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

public class StorageCallback implements FutureCallback<Object> {
    public StorageCallback(StorageManager storageManager, boolean enableCloseImpressionOnAdScheduled) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable failure) {
    }
}
