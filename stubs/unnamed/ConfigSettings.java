// Stand-in for the ads SDK's rewarded-ad settings of an ad response: lets the code compile and run; no ad response arrives, so it holds none.
package unnamed;

public class ConfigSettings {
    public String value;
}
