/*
 * Runnable that, when run, passes a fixed event name and the stored JSON object to W on b.b.
 */
package unnamed;

import org.json.JSONObject;

public final class cr4 implements Runnable {
    public final ar4 b;
    public final JSONObject c;

    public cr4(ar4 b, JSONObject c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        this.b.b.W("AFMA_updateActiveView", this.c);
    }
}
