/*
 * Provider that, on every get call, maps the format string held by its FormatHolder to an ad
 * format enum value.
 */
package unnamed;

import javax.inject.Provider;

public final class FormatFactory implements Provider<Object> {

  public final FormatHolder formatHolder;

  public FormatFactory(FormatHolder formatHolder) {
    this.formatHolder = formatHolder;
  }

  @Override
  public final Object get() {
    AdRequestEvents.AdFormat adFormat;
    String typeName = formatHolder.format;

    // NATIVE maps to AD_LOADER and REWARDED maps to REWARD_BASED_VIDEO_AD; any other string gets
    // the unspecified value. A null format string throws from the string switch.
    switch (typeName) {
      case "BANNER":
        adFormat = AdRequestEvents.AdFormat.BANNER;
        break;
      case "INTERSTITIAL":
        adFormat = AdRequestEvents.AdFormat.INTERSTITIAL;
        break;
      case "NATIVE":
        adFormat = AdRequestEvents.AdFormat.AD_LOADER;
        break;
      case "REWARDED":
        adFormat = AdRequestEvents.AdFormat.REWARD_BASED_VIDEO_AD;
        break;
      default:
        adFormat = AdRequestEvents.AdFormat.AD_INITIATER_UNSPECIFIED;
    }

    // Every branch assigns a constant, so this check always passes.
    SharedUtils.checkNotNull(adFormat, "Cannot return null from a non-@Nullable @Provides method");
    return adFormat;
  }
}
