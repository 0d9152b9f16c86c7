// Stand-in for the ads SDK's client API hub (the local ads client and its failure report): lets the code compile and run; there is no local ads client, so calls fall back.
package unnamed;

import android.content.Context;

public class ClientApiHub {
    public static class Local {
        /** No local ads client: no loader is made. */
        public Object createLoader(Context context, AdLoaderListener size, String query, Object listener, int type) {
            return null;
        }
    }

    public final Local local = new Local();

    public static void reportUnavailable(Context context, String what) {
    }
}
