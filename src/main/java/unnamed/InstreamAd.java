/*
 * Lists the calls on an in-stream ad: loading from an ObjectWrapper with or without a callback,
 * reading its media content and video controller, and destroying it.
 */
package unnamed;

import android.os.IInterface;

/**
 * Extends IInterface, so implementations can be exposed through a Binder.
 */
public interface InstreamAd extends IInterface {
    void destroy();

    MediaContent getMediaContent();

    VideoController getVideoController();

    void loadAd(ObjectWrapper objectWrapper);

    void loadAdWithListener(ObjectWrapper objectWrapper, InstreamAdCallback adCallback);
}
