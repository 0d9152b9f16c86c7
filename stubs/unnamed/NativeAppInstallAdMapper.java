// Stand-in for the ads SDK's native app-install ad mapper binder interface (a mediation adapter's native ad): lets the code compile and run; no mediation adapter loads an ad.
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface NativeAppInstallAdMapper extends IInterface {
    ObjectWrapper getAdChoicesContent();

    String getBody();

    String getCallToAction();

    Bundle getExtras();

    String getHeadline();

    NativeAdIcon getIcon();

    List getImages();

    ObjectWrapper getMediaContent();

    ObjectWrapper getMediaView();

    boolean getOverrideImpressionRecording();

    double getStarRating();

    String getStore();

    boolean getOverrideClickHandling();

    NativeAdImage getVideoImage();

    VideoController getVideoController();

    void recordImpression();

    void setAdChoicesView(ObjectWrapper view);

    void setMediaView(ObjectWrapper view);

    String getPrice();

    void trackViews(ObjectWrapper view, ObjectWrapper clickables, ObjectWrapper impressionTrackables);

    void untrackView(ObjectWrapper view);
}
