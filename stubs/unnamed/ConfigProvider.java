// Stand-in for the ads SDK's offline-signal configuration: lets the code compile and run; no signal is stored or sent.
package unnamed;

public class ConfigProvider {
}
