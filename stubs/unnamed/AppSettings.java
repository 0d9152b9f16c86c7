// Stand-in for the ads SDK's ad-response settings: lets the code compile and run; holds defaults only (no ad response is fetched).
package unnamed;

import org.json.JSONObject;

public class AppSettings {
    public String jsonConfig = "{}";
    public int triggerMode;
    public long timeoutMillis;
    public boolean reloadRequired;
    public boolean enabled;
    public ExtraConfig extraConfig;
    public int orientation = -1;
    public int preferredOrientation = -1;
    public boolean overlayEnabled;
    public boolean customClose;
    public boolean adapterFlag;
    public String adUnit = "";
    public String overlayTag = "";
    public String serverParameters = "";
    public JSONObject extras = new JSONObject();
    public AdInfo adInfo = new AdInfo();
    public ResponseIds responseIds = new ResponseIds();
    public JSONObject viewOptions = new JSONObject();
    public ContentSpec content;
    public ConfigSettings configSettings;
    public RequestConfig4 requestConfig;

    public static final class ExtraConfig {
        public boolean enabled;
        public String value = "";
    }
}
