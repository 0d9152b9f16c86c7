/*
 * Copies the "content_vertical_opted_out" entry of a parameter map into the store's opt-out flag.
 */
package unnamed;

import java.util.Map;

public final class ContentVerticalOptOut implements ParamsHandler {
  public LicenseStore settings;

  @Override
  public final void apply(Map<String, String> map) {
    String valueStr = map.get("content_vertical_opted_out");
    // A missing key gives null, and parseBoolean returns true only for "true" in any letter case,
    // so an absent or other value clears the flag.
    settings.setOptedOut(Boolean.parseBoolean(valueStr));
  }

  public ContentVerticalOptOut(LicenseStore settings) {
    this.settings = settings;
  }
}
