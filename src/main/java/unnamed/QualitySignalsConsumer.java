/*
 * Fills a Bundle with a quality_signals bundle plus seq_num and session_id strings taken from the
 * supplier. Feature flags choose the signals. With cached signals enabled, the precomputed bundle
 * is used. Otherwise the client info is refreshed from the config and the bundle rebuilt, under
 * the shared sentinel lock when synchronized signals are enabled.
 */
package unnamed;

import android.os.Bundle;

/**
 * Consumer that adds quality signals to Bundle passed to it.
 */
public final class QualitySignalsConsumer implements BundleWriter {
    public final BundleSupplier supplier;
    public final Bundle signals;

    @Override
    public final void accept(Object bundle) {
        BundleSupplier supplier = this.supplier;
        Bundle signals = this.signals;
        Bundle bundle_ = (Bundle) bundle;
        if (supplier == null) {
            // throw null raises a NullPointerException when no supplier was given.
            throw null;
        } else {
            // The cached-signals flag wins when both flags are on.
            if (AppComponent2.instance.flags.get(SettingsKeys.USE_CACHED_QUALITY_SIGNALS)) {
                bundle_.putBundle("quality_signals", signals);
            } else if (AppComponent2.instance.flags.get(SettingsKeys.SYNC_QUALITY_SIGNALS)) {
                synchronized(BundleSupplier.sentinel) {
                    supplier.clientInfo.update(supplier.config.params);
                    bundle_.putBundle("quality_signals", supplier.extras.toBundle());
                }
            } else {
                supplier.clientInfo.update(supplier.config.params);
                bundle_.putBundle("quality_signals", supplier.extras.toBundle());
            }

            bundle_.putString("seq_num", supplier.adFormat);
            // A restricted clock yields an empty session id instead of the supplier's value.
            bundle_.putString("session_id", supplier.clock.isRestricted() ? "" : supplier.adUnit);
        }
    }

    public QualitySignalsConsumer(BundleSupplier supplier, Bundle signals) {
        this.supplier = supplier;
        this.signals = signals;
    }
}
