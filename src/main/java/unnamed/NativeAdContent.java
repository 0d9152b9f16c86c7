/*
 * Binder interface for a native ad. It offers text, image, rating, store and price getters and
 * media and icon wrappers. Impression, touch and click reporting each take a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface NativeAdContent extends IInterface {

    void destroy();

    String getAdvertiser();

    String getBody();

    String getCallToAction();

    Bundle getExtras();

    String getHeadline();

    List getImages();

    double getStarRating();

    String getStore();

    String getPrice();

    NativeAdImage getLogo();

    VideoController getVideoController();

    void recordImpression(Bundle bundle);

    void reportTouchEvent(Bundle bundle);

    ObjectWrapper getMediaView();

    AdChoices getAdChoicesInfo();

    boolean performClick(Bundle bundle);

    ObjectWrapper getIcon();

}
