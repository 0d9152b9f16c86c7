/*
 * Opens an ad overlay for a completed ad session. It marks the overlay open on the view host,
 * packs the settings, focus and the session's overlay listener into an AdOverlayInfoParcel, and
 * hands the parcel to OverlayOpener.open. The orientation comes from the settings unless they hold
 * -1, in which case the request's orientation hint may supply one.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class OverlayLauncher implements OverlayAction {
    public final ClockSource host;
    public final FutureSource<AdSession> sessionProvider;
    public final AppSettings settings;
    public final AdViewHost analytics;
    public final AdRequestParameters orientationSource;

    public OverlayLauncher(ClockSource host, FutureSource<AdSession> sessionProvider, AppSettings settings, AdViewHost analytics, AdRequestParameters orientationSource) {
        this.host = host;
        this.sessionProvider = sessionProvider;
        this.settings = settings;
        this.analytics = analytics;
        this.orientationSource = orientationSource;
    }

    @Override
    public final void launch(boolean focused, Context context) {
        AdSession session = CheckUtils.getDone(sessionProvider);
        this.analytics.setOverlayOpen(true);
        boolean customClose = settings.customClose;
        AdRequestConfig wrapper = new AdRequestConfig(true, true, focused, customClose, false);
        OverlayOpener opener = ServiceRegistry.INSTANCE.overlayOpener;
        // Casting to AdSessionImpl means any other AdSession type throws ClassCastException here.
        OverlayListener overlay = ((AdSessionImpl) session).overlayListener.get();
        int orientation;
        if (this.settings.orientation != -1) {
            orientation = this.settings.orientation;
        } else {
            // Fall back to the orientation hint when the settings leave it unspecified
            OrientationHint hint = this.orientationSource.orientationHint;
            if (hint == null) {
                orientation = this.settings.orientation;
            } else {
                // Hint type 1 gives orientation 7 and type 2 gives 6; any other type, like a
                // missing hint, keeps the settings value of -1.
                int b = hint.type;
                if (b == 1) {
                    orientation = 7;
                }

                else if (b == 2) {
                    orientation = 6;
                }

                else {
                    orientation = this.settings.orientation;
                }
            }
        }

        // The response ids go in as second id first, then first id, following this constructor's
        // argument order.
        AdOverlayInfoParcel overlayInfo = new AdOverlayInfoParcel(overlay, this.analytics, orientation, host, settings.overlayTag, wrapper, this.settings.responseIds.secondId, this.settings.responseIds.firstId);
        OverlayOpener.open(context, overlayInfo, true);
    }
}
