// Stand-in for the ads SDK's ad-response settings: lets the code compile and run; holds defaults only (no ad response is fetched).
package unnamed;

public class AppSettings {
    public String jsonConfig = "{}";
    public int triggerMode;
    public long timeoutMillis;
    public boolean reloadRequired;
    public boolean enabled;
    public ExtraConfig extraConfig;

    public static final class ExtraConfig {
        public boolean enabled;
        public String value = "";
    }
}
