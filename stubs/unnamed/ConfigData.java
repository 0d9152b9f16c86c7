// Stand-in for the ads SDK's rewarded-ad configuration data: lets the code compile and run; no ad loads.
package unnamed;

public class ConfigData {
}
