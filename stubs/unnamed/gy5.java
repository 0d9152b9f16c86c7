// Stand-in for the ads SDK's device-context signal: lets the code compile and run; no signal is collected.
package unnamed;

public class gy5 {
}
