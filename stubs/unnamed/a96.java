// Stand-in for the ads SDK's mediation ad settings (the adapter's server parameters): lets the code compile and run; no ad loads.
package unnamed;

import org.json.JSONObject;

public class a96 {
    public JSONObject u = new JSONObject();
}
