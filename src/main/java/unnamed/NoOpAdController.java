/*
 * Ad controller that does nothing: loading, showing, lifecycle and configuration calls are
 * ignored, isLoading and isReady report false, getName and getInfo return null, and getExtras
 * gives an empty Bundle. Its one action is in onResponse, which posts a ListenerNotifier built
 * from this controller to the main handler; the listener passed to setAdListener is kept in
 * adListener.
 */
package unnamed;

import android.os.Bundle;

public final class NoOpAdController extends AdViewController {
    /**
     * Set only through setAdListener; null until then.
     */
    public AdListener adListener;
    @Override
    public final void setEnabled(boolean z) {
    }

    @Override
    public final String getName() {
        return null;
    }

    /**
     * A new Bundle is made on every call, so one caller's changes do not show up for another.
     */
    @Override
    public final Bundle getExtras() {
        return new Bundle();
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void load(AdRequest wt) {
    }

    @Override
    public final void setConfig(AdConfig ci) {
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final void onResponse(AdResponse2 adResponseParcel) {
        // The notifier is posted to the main handler, so it runs on that handler's thread
        // rather than the caller's.
        AdUtils.mainHandler.post(new ListenerNotifier(this));
    }

    @Override
    public final AdInfo getInfo() {
        return null;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void setAdListener(AdListener AdListener) {
        this.adListener = AdListener;
    }

    @Override
    public final void setCallback(AdCallback videoOptionsParcel) {
    }

    @Override
    public final void attach(AdRequest wt) {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void show() {
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void setUserId(String str) {
    }

    @Override
    public final void setAdUnitId(String str) {
    }

    @Override
    public final void detach(AdRequest wt) {
    }

    @Override
    public final void update(AdRequest wt) {
    }

    @Override
    public final void setKeyword(String str) {
    }
}
