/*
 * Builds the request bundle for an ad unit and format. When the EXTRAS_ENABLED flag reads true,
 * createBuilder records config.event through clientInfo and copies the extras into the bundle;
 * otherwise the bundle stays empty. The bundle and this supplier are wrapped in a
 * QualitySignalsConsumer and returned through Preconditions.immediateFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.os.Bundle;

public final class BundleSupplier implements ComponentBuilderProvider<BundleWriter> {

  public final String adUnit;
  public final String adFormat;
  public final TimingListener clientInfo;
  public final BundleExtras extras;
  public final AdRequestParameters config;
  public final LicenseStore clock;

  public static final Object sentinel = new Object();

  public BundleSupplier(
      String adUnit,
      String adFormat,
      TimingListener clientInfo,
      BundleExtras extras,
      AdRequestParameters config) {
    this.adUnit = adUnit;
    this.adFormat = adFormat;
    this.clientInfo = clientInfo;
    this.extras = extras;
    this.config = config;
    // Read once from the global component stores at construction, so every builder made by this
    // supplier sees the same store.
    this.clock = AppComponents.instance.stores.getLicenseStore();
  }

  @Override
  public final ListenableFuture<BundleWriter> createBuilder() {
    Bundle bundle = new Bundle();
    FlagTemplate<Boolean> key = SettingsKeys.EXTRAS_ENABLED;
    if (ClientFlags.INSTANCE.flagReader.get(key).booleanValue()) {
      clientInfo.recordEvent(config.event);
      // Reached only when the flag is on, and only after the event is recorded.
      bundle.putAll(extras.toBundle());
    }
    return Preconditions.immediateFuture(
         new QualitySignalsConsumer(this, bundle));
  }
}
