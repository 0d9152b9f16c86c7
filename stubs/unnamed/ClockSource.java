// Stand-in for the ads SDK's clock and version info: lets the code compile and run; tells the system time only.
package unnamed;

public class ClockSource {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
