/*
 * Routes the event map's "action" entry to the target, which is cast to ExtendedViewHolder:
 * "pause" calls onStop, "resume" calls onStart, and any other or missing value does nothing.
 */
package unnamed;

import java.util.Map;

public final class PlaybackActionHandler
        implements RouteHandler {
    @Override
    public final void onEvent(Object target, Map map) {
        ViewHolder viewHolder = (ExtendedViewHolder) target;
        String action = (String) map.get("action");
        if ("pause".equals(action)) {
            viewHolder.onStop();
        } else {
            if ("resume".equals(action)) {
                viewHolder.onStart();
            }
        }
    }
}
