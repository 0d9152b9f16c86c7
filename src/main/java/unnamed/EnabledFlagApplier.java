/*
 * A route handler that enables the target unless the map's "disabled" entry parses as true.
 */
package unnamed;

import java.util.Map;

public final class EnabledFlagApplier implements RouteHandler {
  @Override
  public final void onEvent(Object target, Map attributeMap) {
    // A missing entry gives null, which parseBoolean reads as false, so the target is enabled.
    String disabled = (String)attributeMap.get("disabled");
    ((ActivityHost)target).setEnabled(!Boolean.parseBoolean(disabled));
  }
}
