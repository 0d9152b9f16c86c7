package unnamed;

import android.os.IInterface;

/**
 * Extends IInterface, so implementations can be exposed through a Binder.
 */
public interface BannerAd extends IInterface {
    void destroy();

    RemoteMediaContent getMediaContent();

    RemoteVideoController getVideoController();

    void loadAd(RemoteObjectWrapper objectWrapper);

    void loadAdWithListener(RemoteObjectWrapper objectWrapper, InstreamAdCallback adCallback);
}
