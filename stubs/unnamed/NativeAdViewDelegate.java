// Stand-in for the ads SDK's native-ad view delegate binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;

public interface NativeAdViewDelegate extends IInterface {
    void recordImpression(ObjectWrapper objectWrapper);

    void onUnconfirmedClick(ObjectWrapper objectWrapper);

    void onVideoStart(ObjectWrapper objectWrapper);

    void onCustomClick(String assetName, ObjectWrapper objectWrapper);

    void onAdLeftApplication(ObjectWrapper objectWrapper);

    void onVisibilityChanged(ObjectWrapper objectWrapper, int visibility);

    ObjectWrapper getNativeCallback(String assetName);

    void destroy();

    void setVideoController(MediaContent mediaContent);
}
