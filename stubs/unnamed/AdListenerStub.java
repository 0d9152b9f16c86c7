// Stand-in for the ads SDK's mediation rewarded-video listener (a binder stub): lets the code compile and run; no mediation adapter calls it.
package unnamed;

import android.os.Bundle;

public abstract class AdListenerStub {
    public abstract void onInitialized(ObjectHandle handle);

    public abstract void onExtrasChanged(Bundle extras);

    public abstract void onClosed(ObjectHandle handle);

    public abstract void onRewarded(ObjectHandle handle, RewardPayload payload);

    public abstract void onLeftApplication(ObjectHandle handle);

    public abstract void onStarted(ObjectHandle handle);

    public abstract void onLoaded(ObjectHandle handle);

    public abstract void onError(ObjectHandle handle);

    public abstract void onInitFailed(ObjectHandle handle, int code);

    public abstract void onOpened(ObjectHandle handle);

    public abstract void onLoadFailed(ObjectHandle handle, int code);

    public abstract void onCompleted(ObjectHandle handle);
}
