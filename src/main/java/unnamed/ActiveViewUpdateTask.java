/*
 * Runnable that, when run, sends the stored JSON to the target view holder as an active-view
 * update message.
 */
package unnamed;

import org.json.JSONObject;

public final class ActiveViewUpdateTask implements Runnable {
    public final JSONObject json;
    public final ViewHolder target;

    public ActiveViewUpdateTask(ViewHolder viewHolder, JSONObject jSONObject) {
        this.target = viewHolder;
        this.json = jSONObject;
    }

    @Override
    public final void run() {
        this.target.sendMessage("AFMA_updateActiveView", this.json);
    }
}
