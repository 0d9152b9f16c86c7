// Stand-in for the ads SDK's callback that stores refreshed offline signals: lets the code compile and run; stores nothing.
package unnamed;

public class StorageCallback implements ResultCallback3<Object> {
    public StorageCallback(StorageManager storageManager, boolean enableCloseImpressionOnAdScheduled) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable failure) {
    }
}
