// Stand-in for the ads SDK's active-view tracker (b receives the view updates): lets the code compile and run; shows/fetches nothing.
package unnamed;

import org.json.JSONObject;

public final class ar4 {
    public interface Receiver {
        void W(String event, JSONObject data);
    }

    public final Receiver b;

    public ar4(Receiver b) {
        this.b = b;
    }
}
