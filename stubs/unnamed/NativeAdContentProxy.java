// Stand-in for the ads SDK's proxy of a remote native app-install ad: lets the code compile and run; no native ad loads, so it reads as an ad with no content.
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import java.util.Collections;
import java.util.List;

/**
 * No method sends a call through the binder: each returns a fixed value or does nothing, while a
 * generated AIDL proxy would transact every call with the remote ad.
 */
public final class NativeAdContentProxy extends BinderProxy implements NativeAdContent {
    public NativeAdContentProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getAdvertiser() {
        return null;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public Bundle getExtras() {
        return new Bundle();
    }

    @Override
    public String getHeadline() {
        return null;
    }

    @Override
    public List getImages() {
        return Collections.emptyList();
    }

    @Override
    public double getStarRating() {
        return 0;
    }

    @Override
    public String getStore() {
        return null;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public NativeAdImage getLogo() {
        return null;
    }

    @Override
    public VideoController getVideoController() {
        return null;
    }

    @Override
    public void recordImpression(Bundle bundle) {
    }

    @Override
    public void reportTouchEvent(Bundle bundle) {
    }

    @Override
    public ObjectWrapper getMediaView() {
        return null;
    }

    @Override
    public AdChoices getAdChoicesInfo() {
        return null;
    }

    @Override
    public boolean performClick(Bundle bundle) {
        return false;
    }

    @Override
    public ObjectWrapper getIcon() {
        return null;
    }
}
